/*
 * Observer for a finished clip update: on success it hides progress and replays the current clip
 * with the keepSelection flag fixed at construction, and errors are only logged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.BaseObserver;
import unnamed.Logger;

class ClipUpdateObserver extends BaseObserver<Boolean> {

    final EditVideoPresenter presenter;
    final boolean keepSelection;

    ClipUpdateObserver(EditVideoPresenter presenter, boolean keepSelection) {
        this.presenter = presenter;
        this.keepSelection = keepSelection;
    }

    @Override
    public void onSuccess(Boolean result) {
        presenter.getView().hideProgress();
        // currentClip is read when the result arrives, not when this observer was created.
        presenter.getView().playClip(presenter.currentClip, keepSelection);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }
};
