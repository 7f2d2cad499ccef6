/*
 * Finishes the activity for whichever dialog button it is attached to, ignoring both the dialog
 * and the button index.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final ChooseStyleActivity activity;


    FinishDialogListener(ChooseStyleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
