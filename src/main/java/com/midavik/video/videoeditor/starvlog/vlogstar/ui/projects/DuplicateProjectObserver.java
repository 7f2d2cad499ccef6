/*
 * Receives the outcome of the duplicate pipeline that ProjectsPresenter subscribes it to, and
 * reaches the screen only through the stored presenter's view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import unnamed.Logger;
import unnamed.ResultObserver;

class DuplicateProjectObserver extends ResultObserver<VideoProject> {
    final ProjectsPresenter presenter;

    DuplicateProjectObserver(ProjectsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable th) {
        // Progress is hidden on both outcomes, so a failed duplication does not leave the
        // indicator up; the error is only logged.
        this.presenter.getView().hideProgress();
        Logger.logError(th);
    }

    @Override
    public void onSuccess(VideoProject videoProject) {
        this.presenter.getView().hideProgress();
        this.presenter.getView().getProgressDialog();
    }
}
