/*
 * Refreshes the editor after a frame change: it updates the timeline view with the activity's
 * updateRunnable and refreshes the timeline. For key frames only, it also redraws the clips list
 * entry at the frame's clip order.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

class FrameUpdateRunnable implements Runnable {
    final EditVideoActivity activity;
    final VideoFrame frame;

    FrameUpdateRunnable(EditVideoActivity activity, VideoFrame frame) {
        this.activity = activity;
        this.frame = frame;
    }

    @Override
    public void run() {
        activity.videoTimelineView.update(activity.updateRunnable);
        activity.refreshTimeline();
        if (frame.isKeyFrame()) {
            // The clip's order serves directly as the adapter position to redraw.
            activity.clipsAdapter.notifyItemChanged(frame.getVideoClip().getOrder());
        }
    }


}
