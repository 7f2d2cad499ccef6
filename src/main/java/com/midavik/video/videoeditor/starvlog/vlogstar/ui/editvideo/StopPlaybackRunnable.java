/*
 * When run, lets the screen turn off again and takes the timeline out of play mode; only in
 * fullscreen does it also refresh the fullscreen seek state and show the fullscreen bar.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;
import android.view.WindowManager;

/**
 Edit Video - Stop playback
 */

class StopPlaybackRunnable implements Runnable {

    final EditVideoActivity activity;

    StopPlaybackRunnable(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.videoTimelineView.setPlayMode(false);
        if (activity.isFullscreen()) {
            activity.updateFullscreenSeek();
            activity.fullscreenBarLayout.setVisibility(View.VISIBLE);
        }
    }

}
