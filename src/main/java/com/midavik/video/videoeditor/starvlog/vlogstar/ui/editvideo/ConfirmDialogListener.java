/*
 * Dialog click listener that closes all of the activity's panels when the positive button is
 * pressed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final EditVideoActivity activity;

    ConfirmDialogListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; other buttons do nothing.
        if (which == -1) {
            this.activity.closeAllPanels();
        }
    }
}
