/*
 * Dialog button listener that, for whichever button is pressed, first dismisses the dialog and
 * then leaves the gallery picker through its navigateBack method.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.DialogInterface;

class GalleryPickerDialogListener implements DialogInterface.OnClickListener {
  final GalleryPickerActivity activity;

  GalleryPickerDialogListener(GalleryPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.navigateBack();
  }
}
