/*
 * Player listener installed by setupVideoPlayer: touching the video while it is playing stops the
 * current recording segment, which pauses the player, stops the clock and releases the recorder;
 * touches while paused do nothing.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerHost;

import unnamed.BasePlayerListener;

class VideoTouchListener extends BasePlayerListener {

    final RecordVoiceFragment fragment;

    VideoTouchListener(RecordVoiceFragment recordvoicefragment,
                    VideoPlayerHost videoplayerhost) {
        super(videoplayerhost);
        fragment = recordvoicefragment;
    }
    @Override
    public void onVideoTouched() {
        if (fragment.videoPlayerView != null && fragment.videoPlayerView.getPlayer() != null && fragment.videoPlayerView.getPlayer().isPlaying()) {
            fragment.stopRecording();
        }
    }
}
