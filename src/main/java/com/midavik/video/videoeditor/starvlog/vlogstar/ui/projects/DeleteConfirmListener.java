/*
 * Handles the answer to the delete confirmation. Only the positive button calls
 * ProjectsActivity.deleteProject; any other button closes the dialog without deleting.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ProjectsActivity activity;

    DeleteConfirmListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.deleteProject();
        }
    }
}
