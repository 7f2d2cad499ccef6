/*
 * Handles the confirm dialog's buttons. The positive button only dismisses the dialog, while any
 * other button cancels and closes the activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
  final CameraActivity activity;

  ConfirmDialogClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      dialog.dismiss();
    }
    else {
      activity.cancelAndClose();
    }
  }
}
