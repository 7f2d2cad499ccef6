/*
 * Periodic task that pushes playback progress and time from the player to the view's listeners,
 * then posts itself again on the view's progress handler.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

class PlaybackProgressRunnable implements Runnable {
    final VideoPlayerView playerView;

    PlaybackProgressRunnable(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        // If the player is null or not ready, the task is not posted again, which ends the loop
        // until something posts it anew.
        if (this.playerView.player != null && this.playerView.player.isReady()) {
            this.playerView.updateProgress();
            this.playerView.notifyProgress(this.playerView.player.getCurrentPosition(), false);
            // Time listeners are skipped while a seek is running or updates are suppressed, but
            // progress is still refreshed and notified.
            if (!(this.playerView.player.isSeeking() || this.playerView.suppressTimeUpdates)) {
                this.playerView.timeListener.onTimeChanged(this.playerView.getAbsoluteCurrentTime());
            }
            // Reschedules itself while playback is active
            this.playerView.progressHandler.postDelayed(this, this.playerView.progressInterval);
        }
    }
}
