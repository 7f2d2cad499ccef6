/*
 * After the presenter delivers frames for a changed clip, pushes the new frames, timeline items
 * and playback position to the activity, resets playback and, when a player view exists, shows its
 * controls and scrolls to the clip's order position.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.util.List;

import unnamed.TimelineItem;

/**
 Edit Video - Clip update callback
 */

class ClipUpdateListener implements EditVideoPresenter.FrameCallback {

    final EditVideoActivity activity;
    final VideoClip clip;

    ClipUpdateListener(EditVideoActivity activity, VideoClip clip) {
        this.activity = activity;
        this.clip = clip;
    }

    @Override
    public void onFramesReady(List<VideoFrame> frames, List<TimelineItem> timelineItems, float[] playbackPosition) {
        activity.updateTimelineData(frames, timelineItems, playbackPosition);
        activity.resetPlayback();
        // playerView may be null, so showing controls and scrolling to the clip happen only when a
        // player is present.
        if (activity.playerView != null) {
            activity.playerView.showControls();
            activity.scrollToClip(clip.getOrder());
        }
    }

}
