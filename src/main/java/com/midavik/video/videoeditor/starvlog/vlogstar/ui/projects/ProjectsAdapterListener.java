/*
 * Maps the adapter's item buttons to activity actions: play opens, more exports, edit shows the
 * menu dialog and share opens the editor. Except for share, these work on the adapter's selected
 * project rather than the project passed in.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.ProjectsListAdapter;

class ProjectsAdapterListener implements ProjectsListAdapter.ProjectActionListener {

    final ProjectsActivity activity;

    ProjectsAdapterListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay(VideoProject project) {
        activity.onProjectClicked();
    }

    @Override
    public void onMore(VideoProject project) {
        activity.exportProject();
    }

    @Override
    public void onEdit(VideoProject project) {
        ProjectItemMenuDialog dialog = activity.getProjectMenuDialog();

        // The shared dialog is shown only when it is not already showing, so repeated taps do not
        // show it twice.
        if (!dialog.isShowing()) {
            dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
        }
    }

    @Override
    public void onShare(VideoProject project) {
        activity.openEditor(project);
    }
}
