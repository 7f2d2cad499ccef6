/*
 * Frame callback that shows the timeline and, when the project has clips, posts a
 * TimelinePositionUpdater to the timeline view so the player is synced to the playhead.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.util.List;

import unnamed.TimelineItem;

class TimelineFramesCallback implements EditVideoPresenter.FrameCallback {
    final EditVideoActivity activity;

    TimelineFramesCallback(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFramesReady(List<VideoFrame> frames, List<TimelineItem> items, float[] waveforms) {
        this.activity.showTimeline(frames, items, waveforms);
        if (!this.activity.presenter.getProject().hasClips()) {
            return;
        }
        // Posting runs the sync later on the timeline view's message queue, after showTimeline has
        // returned.
        this.activity.videoTimelineView.post(new TimelinePositionUpdater(this));
    }
}
