/*
 * Takes the delete chain's outcome on the main thread. Either way it hides the progress that
 * deleteClips showed. Success then tells the fragment to finish, while failure only logs and
 * leaves the panel open.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import unnamed.Logger;
import unnamed.ResultObserver;

class DeleteResultObserver extends ResultObserver<Boolean> {
    final DeleteClipsPresenter presenter;

    DeleteResultObserver(DeleteClipsPresenter deleteClipsPresenter) {
        this.presenter = deleteClipsPresenter;
    }

    @Override
    public void onSuccess(Boolean t) {
        this.presenter.getView().hideProgress();
        this.presenter.getView().onDeleteFinished();
    }

    @Override
    public void onError(Throwable e) {
        this.presenter.getView().hideProgress();
        Logger.logException(e);
    }
}
