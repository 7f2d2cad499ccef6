/*
 * Second step of the playhead sync posted by TimelinePositionUpdater: it moves the player view to
 * the given percentage and redraws the timeline playhead.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

class SeekPositionRunnable implements Runnable {
    final TimelinePositionUpdater updater;
    final float percent;

    SeekPositionRunnable(TimelinePositionUpdater updater, float percent) {
        this.updater = updater;
        this.percent = percent;
    }

    @Override
    public void run() {
        // Both calls are skipped once the player view has become null.
        if (this.updater.callback.activity.playerView != null) {
            this.updater.callback.activity.playerView.setPositionInPercentage(this.percent, false);
            this.updater.callback.activity.videoTimelineView.refreshPlayhead();
        }
    }
}
