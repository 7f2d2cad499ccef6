/*
 * Passes a touch on a project row in ProjectsRecyclerView to ProjectsActivity.openProject, which
 * makes that project active and opens it by its id.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

class OpenProjectListener implements ProjectsRecyclerView.ProjectItemTouchListener {

    final ProjectsActivity activity;

    OpenProjectListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProjectTouched(VideoProject project) {
        activity.openProject(project);
    }
}
