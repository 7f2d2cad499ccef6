/*
 * Fills the trim timeline with frame thumbnails once its frame list has been measured. It derives
 * a frame count from the list's width-to-height ratio, so 1000 by 120 gives ceil(8.33) = 9 frames.
 * Those frames go to both the list adapter and the frame strip, and then the adapter is attached.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;

import java.sql.SQLException;

import unnamed.Logger;

class FrameLoadTask implements Runnable {
    final TrimVideoTimelineView view;
    final VideoClip clip;

    FrameLoadTask(TrimVideoTimelineView view, VideoClip clip) {
        this.view = view;
        this.clip = clip;
    }

    @Override
    public void run() {
        // One square frame cell per row height across the visible width
        int numOfFrames = (int) Math.ceil(((double) this.view.framesRecyclerView.getMeasuredWidth()) / ((double) this.view.framesRecyclerView.getMeasuredHeight()));
        try {
            this.view.timelineFrames = VideoClipManager.generateVideoFrames(this.clip, numOfFrames);
            this.view.frameAdapter.setFrames(this.view.timelineFrames);
            this.view.frameStrip.setFrames(this.view.timelineFrames);

            int seletedClipFrameSize = clip.getVideoFrames().size();
            if (seletedClipFrameSize > 0) {
                view.clipFrames = VideoClipManager.generateVideoFrames(this.clip, seletedClipFrameSize);
            }
            // The clip's own frame set replaces the strip's frames only when it is larger than the
            // timeline set. Otherwise clipFrames becomes the timeline frames, so with 12 timeline
            // frames and 20 clip frames the strip shows 20.
            if (!(view.clipFrames == null || view.clipFrames.size() <= view.timelineFrames.size())) {
                this.view.frameStrip.setFrames(view.clipFrames);
            } else {
                view.clipFrames = view.timelineFrames;
            }
        } catch (SQLException e) {
            Logger.logException(e);
        }
        // This also runs after a caught SQLException, so the list still gets its adapter.
        this.view.framesRecyclerView.setAdapter(this.view.frameAdapter);
    }
}
