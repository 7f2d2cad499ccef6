/*
 * Keeps SettingsActivity.photoDuration and its duration label in step with the seek bar.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.widget.SeekBar;

import unnamed.TimeFormatter;
import unnamed.Logger;

class PhotoDurationListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;

    PhotoDurationListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the stored value, and it has a floor of 100, so a drag to 40
        // stores 100. Programmatic changes, such as the first setProgress in onCreate, only
        // refresh the label.
        if (fromUser) {
            activity.photoDuration = progress;
            if (activity.photoDuration < 100) activity.photoDuration = 100;
        }
        // Logs the raw progress, which may be lower than the clamped value shown.
        Logger.debug("set new photo duration %d", progress);
        activity.mTvDuration.setText(TimeFormatter.formatDuration(activity.photoDuration));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
