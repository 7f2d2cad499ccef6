/*
 * Handles the buttons of a dialog shown by ProjectsActivity, sending the user to a page or
 * reloading data.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.content.DialogInterface;

import unnamed.ShareHelper;

class ProjectDialogClickListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;

    ProjectDialogClickListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The activity's dialog state is reset before either branch, whichever button was pressed.
        activity.dialogState.reset();
        // -1 is DialogInterface.BUTTON_POSITIVE; every other button restarts loader 0, with the
        // activity as the loader callbacks.
        if (i == -1) {
            ShareHelper.openPage(activity);
        } else {
            activity.getLoaderManager().restartLoader(0, null, activity);
        }
        // Dismissed in both branches, after the chosen action has been started.
        dialogInterface.dismiss();
    }
}
