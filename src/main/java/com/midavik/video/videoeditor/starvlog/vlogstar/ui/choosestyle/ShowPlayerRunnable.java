/*
 * When run, makes the player view visible and starts playback, doing nothing if the activity is
 * finishing or has no player view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;

class ShowPlayerRunnable implements Runnable {
    final ChooseStyleActivity activity;

    ShowPlayerRunnable(ChooseStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.playerView != null) {
            activity.playerView.setVisibility(View.VISIBLE);
            activity.playerView.startPlayback();
        }
    }
}
