/*
 * Seeks the player only when the user lifts their finger from the fullscreen seek bar; progress
 * changes during a drag are ignored.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.widget.SeekBar;

class FullscreenSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EditVideoActivity activity;

    FullscreenSeekListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.playerView != null) {
            int position = seekBar.getProgress();
            // The bar's progress is used as a percentage position, then written back to the bar,
            // and the fullscreen time label is recomputed.
            activity.playerView.setPositionInPercentage(position, false);
            activity.fullscreenSeekBar.setProgress(position);
            activity.updateFullscreenTime();
        }
    }
}
