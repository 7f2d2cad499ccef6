/*
 * Runnable that, unless the activity is finishing or has no player view, sets the expand button to
 * the opposite of the stored flag and starts playback.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

class DelayedShowRunnable implements Runnable {
    final ChooseStyleActivity activity;
    final boolean visible;

    DelayedShowRunnable(ChooseStyleActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.playerView != null) {
            // Example: a stored visible of true hides the expand button.
            activity.setExpandButtonVisible(!visible);
            activity.playerView.startPlayback();
        }
    }
}
