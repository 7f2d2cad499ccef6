/*
 * Shows the processing progress message, then writes a DELETE entry carrying the current clip's id
 * to the project's log, so presenter.currentClip must be set before accept runs.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ErrorAction;

class DeleteProjectConsumer implements ErrorAction<Boolean> {

    final EditVideoPresenter presenter;

    DeleteProjectConsumer(EditVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        presenter.getView().showProgress(R.string.processing);

        presenter.database.projectInfoDao().addLog(presenter.project, " DELETE[" + presenter.currentClip.getId() + "]");
    }
}
