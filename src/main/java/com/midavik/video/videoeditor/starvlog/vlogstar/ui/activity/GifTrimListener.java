/*
 * Supplies the GIF preview player's playback range from the trim view. It reads the start and end
 * trim values on every call, so trim changes take effect without registering anything again.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.GifPreviewPlayer;

class GifTrimListener implements GifPreviewPlayer.PlaybackRangeProvider {
  final GifExportSettingsActivity activity;

  GifTrimListener(GifExportSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getEndTime() {
    return activity.trimView.getEndTrim();
  }

  @Override
  public int getStartTime() {
    return activity.trimView.getStartTrim();
  }
}
