/*
 * Seek-bar listener for the play-video screen that moves playback only when the user lifts their
 * finger. Progress changes while dragging are ignored.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.widget.SeekBar;

class PlayVideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayVideoActivity activity;

    PlayVideoSeekBarListener(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The released progress is applied as a percentage position, copied to the fullscreen seek bar
     * so both bars match, and then the time display is refreshed. Nothing happens when the
     * activity has no playerView.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.activity.playerView != null) {
            int progress = seekBar.getProgress();
            this.activity.playerView.setPositionInPercentage(progress, false);
            this.activity.fullscreenSeekBar.setProgress(progress);
            this.activity.updateTimeDisplay();
        }
    }
}
