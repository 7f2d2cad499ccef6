/*
 * Saves a project's changed fields with project.update() in compute, then in onResult restarts
 * loader 0 so the list shows the new values.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import unnamed.ResultTask;

class UpdateProjectTask extends ResultTask<Boolean> {

    final ProjectsActivity activity;
    final VideoProject project;

    UpdateProjectTask(ProjectsActivity activity, VideoProject project) {
        this.activity = activity;
        this.project = project;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        // The reload ignores the returned value, which compute sets to true whenever update
        // returns without throwing.
        activity.getLoaderManager().restartLoader(0, null, activity);
    }

    @Override
    public Boolean compute() throws Exception {
        project.update();
        return true;
    }
}
