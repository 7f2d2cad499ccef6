package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.MoviePlayerFragment;

/**
 * The GIF settings screen's preview: it loops the chosen range of the video, and in boomerang
 * mode follows each forward run with the range played backwards from pre-rendered frames. The
 * video plays in a MoviePlayerFragment of the host activity, the frames in an ImageSequencePlayer
 * laid over it. The screen sets the range once before setup, which keeps it; everything else needs
 * setup first.
 */
public class GifPreviewPlayer extends FrameLayout {

    /**
     * Told the video time, in ms, the preview shows.
     */
    public interface PositionListener {
        void onPositionChanged(long playbackPosition);
    }

    /**
     * The range to loop, read each time a run starts, in ms.
     */
    public interface PlaybackRangeProvider {
        int getEndTime();

        int getStartTime();
    }

    /** Pause before a scheduled run starts, in ms. */
    private static final long RESUME_DELAY_MS = 500;
    /** How often the running video is checked against the range end, in ms. */
    private static final long RANGE_CHECK_MS = 30;

    MoviePlayerFragment moviePlayer;
    ImageSequencePlayer imageSequencePlayer;
    PlaybackRangeProvider rangeProvider;
    PositionListener positionListener;
    FragmentActivity hostActivity;
    boolean hostVisible;
    boolean paused;
    boolean boomerangMode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private float playbackSpeed = 1.0f;
    private int startMs;
    private int endMs;

    /**
     * Runs the video from the range start, once its player exists and the host shows.
     */
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (!hostVisible || moviePlayer.getPlayer() == null) {
                return;
            }
            imageSequencePlayer.setVisibility(View.INVISIBLE);
            moviePlayer.getPlayer().seekTo(startMs);
            moviePlayer.startPlayback();
            handler.removeCallbacks(rangeWatcher);
            handler.post(rangeWatcher);
        }
    };

    /**
     * Stops the video at the range end; the fragment then reports the stop, which starts the way
     * back or the next run.
     */
    private final Runnable rangeWatcher = new Runnable() {
        @Override
        public void run() {
            if (moviePlayer.isPlaying() && moviePlayer.getPlayer().getCurrentPositionUs() / 1000 >= endMs) {
                moviePlayer.stopPlayback();
            }
            handler.postDelayed(this, RANGE_CHECK_MS);
        }
    };

    public GifPreviewPlayer(Context context) {
        super(context);
    }

    public GifPreviewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifPreviewPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the clip's player into this view through activity's fragments and lays the frame
     * player over it. frameSource gives the backward frames, positionListener hears the time
     * shown, rangeProvider gives the range.
     */
    public void setup(FragmentActivity activity, VideoProject project, VideoClip clip, float speed,
                      ImageSequencePlayer.FrameSource frameSource, PositionListener positionListener,
                      PlaybackRangeProvider rangeProvider) {
        this.hostActivity = activity;
        this.positionListener = positionListener;
        this.rangeProvider = rangeProvider;
        this.hostVisible = true;

        FrameLayout movieContainer = new FrameLayout(getContext());
        movieContainer.setId(View.generateViewId());
        addView(movieContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        imageSequencePlayer = new ImageSequencePlayer(getContext());
        imageSequencePlayer.setFrameSource(frameSource);
        imageSequencePlayer.setListener(new GifPlayerListener(this));
        imageSequencePlayer.setDuration(clip.getDuration());
        imageSequencePlayer.setRange(startMs, endMs);
        imageSequencePlayer.setVisibility(View.INVISIBLE);
        addView(imageSequencePlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        moviePlayer = new MoviePlayerFragment();
        moviePlayer.setClip(clip);
        moviePlayer.setProject(project);
        moviePlayer.setListener(new MoviePlayerCallback(this));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(movieContainer.getId(), moviePlayer)
                .commitNow();
        setPlaybackSpeed(speed);
        handler.post(rangeWatcher);
    }

    public void setPlaybackRange(int startMs, int endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
        if (imageSequencePlayer != null) {
            imageSequencePlayer.setRange(startMs, endMs);
        }
    }

    /**
     * Also sets the frame rate, in frames per second, of the way back; before setup only the range
     * is kept, since the screen sets both again once the preview is set up.
     */
    public void setPlaybackRangeWithMode(int startMs, int endMs, int mode) {
        setPlaybackRange(startMs, endMs);
        if (imageSequencePlayer != null) {
            imageSequencePlayer.setFrameRate(mode);
        }
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        moviePlayer.getPlayState().setSpeed(speed);
        moviePlayer.getPlayState().apply();
        imageSequencePlayer.setSpeed(speed);
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    /**
     * Shows the video at ms, once its player exists.
     */
    public void seekTo(int ms) {
        if (moviePlayer.getPlayer() != null) {
            moviePlayer.getPlayer().seekTo(ms);
        }
    }

    /**
     * The way back is only played after each run while on.
     */
    public void setBoomerangMode(boolean boomerangMode) {
        this.boomerangMode = boomerangMode;
        if (!boomerangMode) {
            imageSequencePlayer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Whether the host activity shows; a hidden host starts no runs.
     */
    public void setHostActivityVisibility(boolean visible) {
        hostVisible = visible;
    }

    /**
     * Starts a run from the range start after a short pause, replacing one already scheduled.
     */
    public void schedulePlaybackResume() {
        handler.removeCallbacks(resumeTask);
        handler.postDelayed(resumeTask, RESUME_DELAY_MS);
    }

    /**
     * Holds the preview where it is until the next scheduled run.
     */
    public void pausePlayback() {
        handler.removeCallbacks(resumeTask);
        imageSequencePlayer.setVisibility(View.INVISIBLE);
        paused = true;
        moviePlayer.pausePlayback();
    }

    /**
     * Stops the preview and its range checks, as the host goes away.
     */
    public void stopPlayback() {
        handler.removeCallbacks(resumeTask);
        handler.removeCallbacks(rangeWatcher);
        imageSequencePlayer.setVisibility(View.INVISIBLE);
        moviePlayer.stopPlayback();
    }
}
