/*
 * Posted task that seeks the player to a fixed time and notifies listeners.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

import unnamed.Logger;

class SeekRunnable implements Runnable {
    final VideoPlayerView playerView;
    final int time;

    SeekRunnable(VideoPlayerView playerView, int time) {
        this.playerView = playerView;
        this.time = time;
    }

    @Override
    public void run() {
        try {
            // A seek requested before the player is ready is dropped and not retried.
            if (this.playerView.player.isReady()) {
                // The stored current time is set before the player seeks, and listeners hear of it
                // only afterwards.
                this.playerView.setCurrentTime(this.time);
                this.playerView.player.seekTo(this.time);
                this.playerView.notifySeek(this.time);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
