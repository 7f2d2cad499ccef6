/*
 * Runs as the success step of ProjectsPresenter.duplicate, receiving the new copy while holding
 * the project it was copied from. All writes go through the presenter's database projectInfoDao,
 * reading the source record and appending to the copy's record.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.models.data.db.VideoProjectInfo;

import unnamed.ErrorAction;

// Copies the original project's log and error data to its duplicate and marks it as a duplicate.
class ProjectInfoCopier implements ErrorAction<VideoProject> {
    final VideoProject project;
    final ProjectsPresenter presenter;

    ProjectInfoCopier(ProjectsPresenter presenter, VideoProject videoProject) {
        this.presenter = presenter;
        this.project = videoProject;
    }

    @Override
    public void accept(VideoProject videoProject) {
        // Looked up by the source project, not by the copy passed in.
        VideoProjectInfo info = this.presenter.database.projectInfoDao().getInfo(this.project);
        // With no stored info for the source, nothing is carried over and only the duplicate
        // marker below is written.
        if (info != null) {
            this.presenter.database.projectInfoDao().appendLog(videoProject, info.getLogData());
            this.presenter.database.projectInfoDao().appendError(videoProject, info.getErrorData());
        }
        // Always appended, after any copied log. For example, a copy whose id is 42 gets "
        // DUPLICATE[42]" added to its log.
        this.presenter.database.projectInfoDao().appendLog(videoProject, " DUPLICATE[" + videoProject.getId() + "]");
    }
}
