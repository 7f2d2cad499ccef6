/*
 * Moves the timeline to the stored position: with forward true it jumps straight there by
 * scrolling, otherwise it animates there, passing 0 as the second argument.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

/**
 Edit Video - Seek timeline
 */

class SeekTimelineRunnable implements Runnable {

    final EditVideoActivity activity;
    final boolean forward;
    final float position;

    SeekTimelineRunnable(EditVideoActivity activity, boolean forward, float position) {
        this.activity = activity;
        this.forward = forward;
        this.position = position;
    }

    @Override
    public void run() {
        if (forward) {
            activity.videoTimelineView.scrollToPosition(position);
        } else {
            activity.videoTimelineView.animateToPosition(position, 0);
        }
    }

}
