/*
 * Runnable that reads the player's current video width, height and rotation and passes them to the
 * fragment's static applyVideoTransform when run.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

class PlayerStateUpdater implements Runnable {
    final MoviePlayerFragment fragment;

    PlayerStateUpdater(MoviePlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        MoviePlayerFragment.applyVideoTransform(this.fragment, this.fragment.player.getVideoWidth(), this.fragment.player.getVideoHeight(), this.fragment.player.getRotation());
    }
}
