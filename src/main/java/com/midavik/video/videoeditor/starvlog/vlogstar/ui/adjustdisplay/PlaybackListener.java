/*
 * Player event listener that preparePlayer attaches while reloading the clip. When the player
 * reports ready, it takes the editor's video player if the fragment has none, then reapplies the
 * player settings, with resumeOnReady deciding autoplay.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

class PlaybackListener implements VideoPlayerView.PlayerEventListener {
    final AdjustDisplayFragment fragment;
    final boolean resumeOnReady;

    PlaybackListener(AdjustDisplayFragment fragment, boolean resumeOnReady) {
        this.fragment = fragment;
        this.resumeOnReady = resumeOnReady;
    }

        @Override
        public void onReady() {
            if (fragment.videoPlayerView == null) {
                fragment.videoPlayerView = fragment.getEditor().getVideoPlayer();
            }
            fragment.applyPlayerSettings(resumeOnReady);
        }

        @Override
        public void onReleased() {
            //not use
        }
    }
