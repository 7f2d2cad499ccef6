/*
 * Observer that calls the view's onPlaybackChanged whenever the task succeeds, whatever the
 * Boolean value, and only logs errors.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.BaseObserver;
import unnamed.Logger;

class RefreshObserver extends BaseObserver<Boolean> {

    final EditVideoPresenter presenter;

    RefreshObserver(EditVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        presenter.getView().onPlaybackChanged();
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }
}
