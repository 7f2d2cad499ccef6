/*
 * Passes the clip from a successful single-result lookup to the view's onClipClicked handler;
 * errors are only logged, so a failed lookup leaves the view unchanged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import unnamed.Logger;
import unnamed.SingleObserver;

class ClipSelectObserver2 extends SingleObserver<VideoClip> {
    final EditVideoPresenter editor;

    ClipSelectObserver2(EditVideoPresenter editor) {
        this.editor = editor;
    }

    @Override
    public void onSuccess(VideoClip result) {
        editor.getView().onClipClicked(result);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }
}
