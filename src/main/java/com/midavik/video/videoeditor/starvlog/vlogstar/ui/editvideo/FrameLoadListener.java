/*
 * Receives frames and timeline items from the presenter, hands them to the activity and jumps to
 * the clip's order position without animation; unlike ClipUpdateListener it neither resets
 * playback nor touches the player view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.util.List;

import unnamed.TimelineItem;

/**
 Edit Video - frames callback
 */

class FrameLoadListener implements EditVideoPresenter.FrameCallback {

    final EditVideoActivity activity;
    final VideoClip clip;

    FrameLoadListener(EditVideoActivity activity, VideoClip clip) {
        this.activity = activity;
        this.clip = clip;
    }

    @Override
    public void onFramesReady(List<VideoFrame> frames, List<TimelineItem> timelineItems, float[] playbackPosition) {
        activity.updateTimelineData(frames, timelineItems, playbackPosition);
        activity.scrollToClipNoAnim(clip.getOrder(), false);
    }

}
