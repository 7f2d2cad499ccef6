/*
 * Runs after a successful clip deletion and writes the presenter's project to the project info
 * table. The write carries a note listing the deleted ids, each followed by a pipe, so clips 4 and
 * 7 give " DELETE[4|7|]".
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;

import unnamed.ErrorAction;

class DeleteProjectConsumer implements ErrorAction<Boolean> {
    final StringBuilder builder;
    final DeleteClipsPresenter presenter;

    DeleteProjectConsumer(DeleteClipsPresenter deleteClipsPresenter, StringBuilder stringBuilder) {
        this.presenter = deleteClipsPresenter;
        this.builder = stringBuilder;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        DatabaseHelper.getInstance(this.presenter.getView().getContext()).projectInfoDao().updateProject(this.presenter.project, " DELETE[" + this.builder.toString() + "]");
    }
}
