/*
 * Posted task that asks the player view's video surface to refresh.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

class PlayerRefreshRunnable implements Runnable {
    final VideoPlayerView playerView;

    PlayerRefreshRunnable(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        // Does nothing if the video view has already been cleared.
        if (this.playerView.videoView != null) {
            this.playerView.videoView.refresh();
        }
    }
}
