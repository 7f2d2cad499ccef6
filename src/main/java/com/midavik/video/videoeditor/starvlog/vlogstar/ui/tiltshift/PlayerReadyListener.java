/*
 * Callback that loadPlayer passes to initVideoPlayer. Once the player is ready, it fills in the
 * fragment's player reference if that is missing and runs setupPlayer with the requested autoPlay
 * flag. A failed load is ignored.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

class PlayerReadyListener implements VideoPlayerView.ReadyListener {

    final boolean autoPlay;
    final TiltShiftFragment fragment;

    PlayerReadyListener(TiltShiftFragment fragment, boolean autoPlay) {
        this.fragment = fragment;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onReady() {
        if (this.fragment.videoPlayerView == null) {
            this.fragment.videoPlayerView = this.fragment.getEditor().getVideoPlayer();
        }
        this.fragment.setupPlayer(this.autoPlay);
    }

    @Override
    public void onFailed() {

    }
}
