/*
 * Toggles boomerang mode on the GIF settings screen and ignores clicks while gifExporter is set.
 * If boomerang is turned on while gifFramesTask is null, it reverts the flag, calls startExport
 * and leaves the button inactive. Otherwise it passes the new mode to the preview player and
 * button, and pauses playback when the mode is turned off.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

class GifBoomerangClickListener implements View.OnClickListener {
  final GifExportSettingsActivity activity;

  GifBoomerangClickListener(GifExportSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.gifExporter != null) {
      return;
    }
    activity.boomerangEnabled = !activity.boomerangEnabled;
    if (activity.boomerangEnabled && activity.gifFramesTask == null) {
      activity.boomerangEnabled = false;
      activity.startExport();
      activity.boomerangSwitchButton.setActivated(false);
    } else {
      activity.gifPreviewPlayer.setBoomerangMode(activity.boomerangEnabled);
      activity.boomerangSwitchButton.setActivated(activity.boomerangEnabled);
      if (!activity.boomerangEnabled) {
        activity.gifPreviewPlayer.pausePlayback();
      }
    }
  }
}
