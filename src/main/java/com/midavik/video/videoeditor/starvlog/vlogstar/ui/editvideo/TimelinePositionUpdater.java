/*
 * Runnable that syncs the player to the timeline. It reads the playhead percentage, seeks the
 * player there, records that value as last notified, and posts SeekPositionRunnable as the second
 * step. It reaches the activity through the TimelineFramesCallback that created it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.Logger;

class TimelinePositionUpdater implements Runnable {
    final TimelineFramesCallback callback;

    TimelinePositionUpdater(TimelineFramesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Nothing runs when the player view is null.
        if (this.callback.activity.playerView == null) {
            return;
        }
        try {
            float percent = this.callback.activity.videoTimelineView.getPositionInPercentage();
            this.callback.activity.playerView.seekToPercentage(percent);
            this.callback.activity.videoTimelineView.setLastNotifiedPercentage(percent);
            this.callback.activity.videoTimelineView.post(new SeekPositionRunnable(this, percent));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
