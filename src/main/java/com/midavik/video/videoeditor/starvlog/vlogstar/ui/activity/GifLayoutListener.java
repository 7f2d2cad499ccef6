/*
 * Global layout listener that initializes trimView on the first layout pass and then sets the
 * activity's exporting flag, so later passes skip the initialization.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.ViewTreeObserver;

class GifLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final GifExportSettingsActivity activity;

  GifLayoutListener(GifExportSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    if (!activity.exporting) {
      activity.trimView.initialize();
      activity.exporting = true;
    }
  }
}
