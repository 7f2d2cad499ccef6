package com.midavik.video.videoeditor.starvlog.vlogstar;

import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import java.io.File;

/**
 * The editor's playback controls: its player and its timeline, driven together by the tool pages.
 * Times are in ms of the project. Also names the folders where recordings wait before they are
 * copied into a project.
 */
public class PlayerController {

    /**
     * The app's scratch folder; recordings under it are copied into a project before use.
     */
    public static final String BASE_DIR = cacheRoot().getAbsolutePath();

    /**
     * Where the camera records when the recording cache is on.
     */
    public static final String recordingCachePath = new File(BASE_DIR, "recordings").getAbsolutePath();

    private VideoPlayerView playerView;
    private VideoTimelineView timelineView;

    private static File cacheRoot() {
        Context context = VlogStarApp.getInstance();
        File root = context.getExternalCacheDir();
        return root != null ? root : context.getCacheDir();
    }

    public void setPlayerView(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    public void setTimelineView(VideoTimelineView timelineView) {
        this.timelineView = timelineView;
    }

    public VideoTimelineView getTimelineView() {
        return timelineView;
    }

    public void play() {
        if (playerView != null) {
            playerView.play();
        }
    }

    public void setPlaying(boolean playing) {
        if (playerView != null) {
            playerView.setPlaying(playing);
        }
    }

    /**
     * Moves the player to time.
     */
    public void seekTo(float time) {
        if (playerView != null && playerView.getTotalDuration() > 0) {
            playerView.setPositionInPercentage(time * 100f / playerView.getTotalDuration(), false);
        }
    }

    /**
     * Playback goes on from time: the player moves there.
     */
    public void setPlaybackStart(float time) {
        seekTo(time);
    }

    /**
     * The timeline's x for time: the timeline's whole width stands for the project's duration.
     */
    public float toTimelinePosition(long time) {
        if (timelineView == null || playerView == null || playerView.getTotalDuration() == 0) {
            return 0f;
        }
        return timelineView.getMaxX() * time / playerView.getTotalDuration();
    }
}
