/*
 * Relays the movie player's playback events to the speed editor's timeline: the pointer is shown
 * while playing, hidden on pause and moved on each seek, and stopping drops any pending
 * seekRunnable. Each timeline call is null-checked because unbind clears trimView when the
 * fragment's view is destroyed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.MoviePlayerFragment;

class PlayerCallback implements MoviePlayerFragment.PlaybackListener {
    private final SpeedVideoFragment fragment;

    PlayerCallback(SpeedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStart() {
        if (fragment.trimView != null) {
            fragment.trimView.setPointerVisible(true);
        }
    }

    @Override
    public void onPause() {
        if (fragment.trimView != null) {
            fragment.trimView.setPointerVisible(false);
        }
    }

    @Override
    public void onStop() {
        fragment.handler.removeCallbacks(fragment.seekRunnable);
    }

    @Override
    public void onSeek(final int newPosition) {
        if (fragment.trimView != null) {
            fragment.trimView.setPointerPosition(newPosition);
        }
    }
}
