/*
 * Full-screen preview of the active video project. onCreate loads the project and wires the seek
 * bar. The first onResume builds a VideoPlayerView, puts it in the container and starts playback,
 * and later pauses and resumes reuse that player. Playback callbacks switch between two states:
 * while playing, the screen is kept on and the bar is hidden; when playback stops, the bar is
 * shown with its seek position and elapsed and remaining times refreshed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import unnamed.Logger;
import unnamed.SubtitleManager;
import unnamed.TimeFormatter;

public class PlayVideoActivity extends ClipEditActivity implements VideoPlayerView.PlaybackListener {
    View fullscreenBarLayout;
    SeekBar fullscreenSeekBar;
    TextView fullscreenTimeLeftTextView;
    TextView fullscreenTimeRightTextView;
    ViewGroup playerContainer;
    VideoPlayerView playerView;
    VideoProject project;

    private void setupSeekBar() {
        this.fullscreenSeekBar.setOnSeekBarChangeListener(new PlayVideoSeekBarListener(this));
    }

    /**
     * With no active project the screen finishes and returns at once. An empty clip list only
     * shows a dialog whose button finishes, and the empty-subtitle cleanup still runs in that
     * case.
     */
    private void loadProject() {
        this.project = VideoProjectScope.getInstance().getActiveProject(this);
        if (this.project == null) {
            Logger.error(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            finish();
            return;
        }
        if (this.project.getClipList().isEmpty()) {
            Logger.debug("project is empty");
            DialogHelper.createDialogWithMessageRes(this, 2131755272, (dialog, which) -> finish());
        }
        SubtitleManager.removeEmpty(this.project);
    }

    /**
     * The left label shows elapsed time and the right shows what remains. With duration 60000 and
     * current time 15000, the right label gets the formatted 45000. Nothing happens before the
     * player exists.
     */
    final void updateTimeDisplay() {
        if (this.playerView != null) {
            this.fullscreenTimeLeftTextView.setText(TimeFormatter.format(this.playerView.getAbsoluteCurrentTime()));
            this.fullscreenTimeRightTextView.setText(TimeFormatter.format(this.project.getDuration() - this.playerView.getAbsoluteCurrentTime()));
        }
    }

    /**
     * Builds the player for the project, attaches this activity and a PlayVideoPlayerListener, and
     * replaces any earlier child of the container. prepare runs here, while startPlayback is
     * posted to the container so it runs on a later turn of the main loop, not inside onResume.
     */
    protected void getProgressDialog() {
        this.playerView = new VideoPlayerView(this);
        this.playerView.setProject(this.project);
        this.playerView.setGlPlayerListener(this);
        this.playerView.setAutoPlay(true);
        this.playerView.setVideoPlayerViewListener(new PlayVideoPlayerListener(this));
        this.playerContainer.removeAllViews();
        this.playerContainer.addView(this.playerView);
        this.playerView.prepare();
        this.playerContainer.post(() -> this.playerView.startPlayback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("Open Play Video page");
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        // loadProject may call finish, but setupSeekBar still runs afterwards.
        loadProject();
        setupSeekBar();
    }

    public void onDoneClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.playerView != null) {
            this.playerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is created only on the first resume; after that the same instance is resumed.
        if (this.playerView == null) {
            getProgressDialog();
        } else {
            this.playerView.resume();
        }
    }

    /**
     * The intent carries no extras because the project comes from VideoProjectScope.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, PlayVideoActivity.class);
    }

    @Override
    public void onPlaybackStarted(int mseconds) {
        // The screen stays on while playing. The seek bar overlay is hidden during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.fullscreenBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackStopped() {
        getWindow().clearFlags(128);
        // The seek bar and time labels are set to the stop point before the overlay is shown
        // again.
        this.fullscreenSeekBar.setProgress(this.playerView.getAbsolutePercentTime());
        updateTimeDisplay();
        this.fullscreenBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(int absoluteCurrentTime, int clipPosition, boolean isPlaying) {
    }

    @Override
    public void onPlayerReady() {
    }

    @Override
    public void onPlayerCompleted() {
    }

    @Override
    public void onSeekCompleted(int mseconds) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
