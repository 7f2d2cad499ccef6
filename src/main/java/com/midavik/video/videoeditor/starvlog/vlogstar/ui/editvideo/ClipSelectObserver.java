/*
 * Observer for a clip-selection result: on success it passes the emitted clip to the view's
 * onClipFocused, and on error it only logs, so the view is never told of the failure.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import unnamed.BaseObserver;
import unnamed.Logger;

class ClipSelectObserver extends BaseObserver<VideoClip> {

    final EditVideoPresenter presenter;

    ClipSelectObserver(EditVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(VideoClip clip) {
        presenter.getView().onClipFocused(clip);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }
}
