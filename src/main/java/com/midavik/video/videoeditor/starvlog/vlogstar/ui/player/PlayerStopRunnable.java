/*
 * Posted task that stops the player and then tells the playback listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

class PlayerStopRunnable implements Runnable {
    final VideoPlayerView playerView;

    PlayerStopRunnable(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        this.playerView.stopPlayer();
        // The listener is optional, so a null listener still lets the stop happen.
        if (this.playerView.playbackListener != null) {
            this.playerView.playbackListener.onPlaybackStopped();
        }
    }
}
