/*
 * Sets the timeline's enabled state to the opposite of the flag, so enabled true disables the
 * timeline, then refreshes player controls if a player view exists.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

/**
 Edit Video - Update timeline state and player controls
 */

class PlaybackToggleRunnable implements Runnable {

    final EditVideoActivity activity;
    final boolean enabled;

    PlaybackToggleRunnable(EditVideoActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        activity.setTimelineEnabled(!enabled);
        if (activity.playerView != null) {
            activity.playerView.refreshControls();
        }
    }

}
