/*
 * Posted by onPlayerReady so the player redraws its current frame once the current UI-thread work
 * is done; a null view is skipped.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

class ShowFrameRunnable implements Runnable {
    final AdjustDisplayFragment fragment;
    final VideoPlayerView view;

    ShowFrameRunnable(AdjustDisplayFragment fragment, VideoPlayerView view) {
        this.fragment = fragment;
        this.view = view;
    }

        @Override
        public void run() {
            if (view != null) {
                view.refreshFrame();
            }
        }
    }
