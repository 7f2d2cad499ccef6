/*
 * Dialog click listener that asks the presenter to save the project when the positive button is
 * pressed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.content.DialogInterface;

class SaveDialogListener implements DialogInterface.OnClickListener {
    final EditVideoActivity activity;

    SaveDialogListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        if (which == -1) {
            this.activity.presenter.saveProject();
        }
    }
}
