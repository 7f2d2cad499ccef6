/*
 * Frame callback that, once timeline frames, items and waveforms are ready, shows them on the
 * activity's timeline and then applies the clip captured at construction.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.util.List;

import unnamed.TimelineItem;

class ClipFramesCallback implements EditVideoPresenter.FrameCallback {
    final EditVideoActivity activity;
    final VideoClip clip;

    ClipFramesCallback(EditVideoActivity activity, VideoClip clip) {
        this.activity = activity;
        this.clip = clip;
    }

    @Override
    public void onFramesReady(List<VideoFrame> frames, List<TimelineItem> items, float[] waveforms) {
        this.activity.showTimeline(frames, items, waveforms);
        // false is the forcePlay argument, the same flag that ChangeClipTask passes through.
        this.activity.applyClip(this.clip, false);
    }
}
