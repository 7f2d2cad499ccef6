package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

/**
 * Runs the actions chosen in the project item menu dialog on ProjectsActivity. Each action works
 * on the adapter's selected project, and the dialog is dismissed afterwards.
 */
class ProjectMenuListener implements ProjectItemMenuDialog.ActionListener {

    final ProjectsActivity activity;

    ProjectMenuListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDuplicate() {
        activity.duplicateProject();
        activity.projectMenuDialog.dismiss();
    }

    @Override
    public void onDelete() {
        activity.confirmDeleteProject();
        activity.projectMenuDialog.dismiss();
    }

    @Override
    public void onEditTitle() {
        activity.editProjectTitle();
        activity.projectMenuDialog.dismiss();
    }

    @Override
    public void onReportCrash() {
        // Report crash checks the selection itself and leaves the dialog open when nothing is
        // selected. The activity methods behind the other three actions do their own null checks.
        if (activity.adapter.getSelectedProject() == null) {
            return;
        }
        activity.projectMenuDialog.dismiss();
        activity.showReportDialog();
    }
}
