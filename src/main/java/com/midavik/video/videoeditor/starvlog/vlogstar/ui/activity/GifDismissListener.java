/*
 * Dismiss listener that cancels the activity's gifExporter when the dialog closes, and does
 * nothing if no exporter is set.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.DialogInterface;

class GifDismissListener implements DialogInterface.OnDismissListener {
  final GifExportSettingsActivity activity;

  GifDismissListener(GifExportSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (activity.gifExporter != null) {
      activity.gifExporter.cancel();
    }
  }
}
