/*
 * After a successful timeline update, tells the view that the presenter's current clip changed;
 * the Boolean result is ignored and errors are only logged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.Logger;
import unnamed.SingleObserver;

class TimelineRefreshObserver extends SingleObserver<Boolean> {
    final EditVideoPresenter editor;

    TimelineRefreshObserver(EditVideoPresenter editor) {
        this.editor = editor;
    }

    @Override
    public void onSuccess(Boolean result) {
        editor.getView().onClipChanged(editor.currentClip);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }
}
