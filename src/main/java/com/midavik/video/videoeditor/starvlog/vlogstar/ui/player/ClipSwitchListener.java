/*
 * Receives the video view's clip-switch callback and defers the follow-up work to a
 * ClipSwitchRunnable.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoView;

class ClipSwitchListener implements VideoView.ClipSwitchCallback {
    final VideoPlayerView playerView;

    ClipSwitchListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClipSwitched() {
        // View.post queues the runnable on the view's UI thread, so the player state is changed
        // there and not on the calling thread.
        this.playerView.videoView.post(new ClipSwitchRunnable(this));
    }
}
