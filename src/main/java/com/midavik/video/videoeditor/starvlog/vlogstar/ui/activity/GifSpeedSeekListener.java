/*
 * Seek bar listener that acts only on changes made by the user. It applies the new progress as the
 * playback speed, then refreshes the speed label from the speed the preview player reports back.
 * Programmatic changes and the start or stop of a touch do nothing.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.widget.SeekBar;

class GifSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
  final GifExportSettingsActivity activity;

  GifSpeedSeekListener(GifExportSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      activity.applySpeed(progress);
      activity.speedTextView.setText(
          GifExportSettingsActivity.formatSpeedText(activity, activity.gifPreviewPlayer.getPlaybackSpeed()) );
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
