/*
 * Observer for a project reload. A true result hides progress and tells the view whether the
 * project captured at construction and the presenter's current project have different
 * orientations; a false result does nothing, and errors are only logged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import unnamed.BaseObserver;
import unnamed.Logger;

class OrientationChangeObserver extends BaseObserver<Boolean> {
    final EditVideoPresenter presenter;
    final VideoProject project;

    OrientationChangeObserver(EditVideoPresenter presenter, VideoProject project) {
        this.presenter = presenter;
        this.project = project;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result) {
            presenter.getView().hideProgress();

            // If either project is null, this counts as no change.
            boolean orientationChanged = project != null && presenter.project != null
                    && project.getOrientation() != presenter.project.getOrientation();

            presenter.getView().onProjectLoaded(orientationChanged);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }
}
