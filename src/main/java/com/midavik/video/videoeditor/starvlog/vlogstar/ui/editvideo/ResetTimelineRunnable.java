/*
 * When run, tells the timeline adapter that its whole data set changed, so every item rebinds
 * instead of one targeted update.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

/**
 Edit Video - Reset timeline
 */

class ResetTimelineRunnable implements Runnable {

    final EditVideoActivity activity;

    ResetTimelineRunnable(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoTimelineView.getAdapter().notifyDataSetChanged();
    }

}
