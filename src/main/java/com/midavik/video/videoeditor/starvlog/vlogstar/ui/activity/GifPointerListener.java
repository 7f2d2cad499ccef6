/*
 * Moves the trim view's pointer to each playback position the GIF preview reports, narrowing the
 * long position to int, and skips updates while trimView is null.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.GifPreviewPlayer;

class GifPointerListener implements GifPreviewPlayer.PositionListener {
  final GifExportSettingsActivity activity;

  GifPointerListener(GifExportSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositionChanged(long playbackPosition) {
    if (activity.trimView != null) {
      activity.trimView.setPointerPosition((int) playbackPosition);
    }
  }
}
