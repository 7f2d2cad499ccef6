/*
 * On a successful rotate, logs the current clip's new angle and passes the current clip to the
 * view's onClipRemoved; errors are only logged and the view is left unchanged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.Logger;
import unnamed.SingleObserver;

class RotateAngleObserver extends SingleObserver<Boolean> {

    final EditVideoPresenter editor;

    RotateAngleObserver(EditVideoPresenter editor) {
        this.editor = editor;
    }

    @Override
    public void onSuccess(Boolean result) {
        Logger
                .debugFormat("clip set new rotate angle %d", editor.currentClip.getRotateAngle());
        editor.getView().onClipRemoved(editor.currentClip);

    }


    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }


}
