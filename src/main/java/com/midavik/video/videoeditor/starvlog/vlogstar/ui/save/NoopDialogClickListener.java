/*
 * Handler for the cancel button of the export progress dialog. It does nothing itself; the cancel
 * work belongs to the dialog's dismiss listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {
  final SaveVideoActivity activity;

  NoopDialogClickListener(SaveVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

  }
}
