/*
 * Posted task that reports a seek to time 0 without moving the player.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

class ResetTimeRunnable implements Runnable {
    final VideoPlayerView playerView;

    ResetTimeRunnable(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        // Only notifies listeners; the player position is not changed here.
        this.playerView.notifySeek(0);
    }
}
