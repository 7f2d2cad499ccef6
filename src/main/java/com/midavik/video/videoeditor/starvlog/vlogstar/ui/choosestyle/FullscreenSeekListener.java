/*
 * Seeks the fullscreen player only when the user releases the bar, not while dragging, and then
 * re-syncs the bar and the time labels.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.widget.SeekBar;

class FullscreenSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ChooseStyleActivity activity;


    FullscreenSeekListener(ChooseStyleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Ignored
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Ignored
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.playerView != null) {
            // The released progress goes to setPositionInPercentage with false, is written back to
            // the bar, and then the labels are recomputed; with no player view nothing changes.
            int value = seekBar.getProgress();
            activity.playerView.setPositionInPercentage(value, false);
            activity.fullscreenSeekBar.setProgress(value);
            activity.updateFullscreenTimeLabels();
        }
    }
}
