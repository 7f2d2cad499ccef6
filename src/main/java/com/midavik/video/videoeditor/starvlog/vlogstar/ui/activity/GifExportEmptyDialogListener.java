/*
 * Dialog click listener tied to the GIF export settings screen; its onClick leaves both the dialog
 * and the activity untouched.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.DialogInterface;

class GifExportEmptyDialogListener implements DialogInterface.OnClickListener {
  final GifExportSettingsActivity activity;

  GifExportEmptyDialogListener(GifExportSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
