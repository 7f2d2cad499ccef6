/*
 * Posted by applyPlayerSettings after prepare; starts playback only if the player still exists and
 * the fragment is active when it runs.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

class PlaybackStartRunnable implements Runnable {
    final AdjustDisplayFragment fragment;

    PlaybackStartRunnable(AdjustDisplayFragment adjustDisplayFragment) {
        this.fragment = adjustDisplayFragment;
    }

        @Override
        public void run() {
            if (fragment.videoPlayerView != null && fragment.isFragmentActive()) {
                fragment.videoPlayerView.play();
            }
        }
    }
