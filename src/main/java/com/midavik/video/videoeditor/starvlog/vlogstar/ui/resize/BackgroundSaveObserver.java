/*
 * Ends the asynchronous photo-clip save started by ResizeColorPresenter. Success and failure both
 * hide the progress dialog and call the fragment's onSaveFinished, so the page closes either way.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import unnamed.ResultObserver;
import unnamed.Logger;

class BackgroundSaveObserver extends ResultObserver<Boolean> {
    final ResizeColorPresenter presenter;

    BackgroundSaveObserver(ResizeColorPresenter resizeColorPresenter) {
        presenter = resizeColorPresenter;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        this.presenter.fragment.showProgress(false);
        this.presenter.fragment.onSaveFinished();
    }

    @Override
    public void onError(Throwable e) {
        // A failure is only logged; the steps after it are the same as on success.
        Logger.error(e);
        presenter.fragment.showProgress(false);
        presenter.fragment.onSaveFinished();
    }
}
