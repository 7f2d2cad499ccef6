package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.ClipPlayer;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EffectType;
import unnamed.FilterType;
import unnamed.GlFilter;
import unnamed.Logger;
import unnamed.MediaPlayerWrapper;
import unnamed.VideoOrientation;
import unnamed.VideoTouchHandler;

/**
 * The preview player of a project or of one clip: a VideoView fitted to the project's shape, with
 * a play sign when paused, the project's sounds played along, the subtitles followed, and the
 * playback events told to a PlaybackListener (playback) and a PlayerEventListener (the player's
 * own state). Times are in ms; the absolute time counts from the start of the project, the current
 * time from the start of the current clip.
 */
public class VideoPlayerView extends FrameLayout implements VideoPlayerHost, VideoView.Listener {

    /**
     * Playback events. Every method has an empty default, so a listener takes only those it needs.
     */
    public interface PlaybackListener {
        default void onPlaybackStarted(int mseconds) {
        }

        default void onPlayStarted() {
        }

        default void onPlaybackStopped() {
        }

        default void onPlayerPaused() {
        }

        default void onPlayPaused() {
        }

        default void onPlayerReady() {
        }

        default void onPlayerCompleted() {
        }

        default void onPlayCompleted() {
        }

        default void onSeekCompleted(int mseconds) {
        }

        default void onBuffering(int bufferPercent) {
        }

        /**
         * The absolute time, the position in the current clip and whether it plays.
         */
        default void onProgressChanged(int absoluteCurrentTime, int clipPosition, boolean isPlaying) {
        }

        /**
         * The position in the clip, the project's duration and whether the clip reached its end.
         */
        default void onProgress(int playheadMillis, int totalDurationMillis, boolean endOfClip) {
        }

        /**
         * The project's duration, the absolute time and whether the time changed by playing (not
         * by a seek).
         */
        default void onPlaybackProgress(int totalTime, int currentTime, boolean applyDayNight) {
        }

        /**
         * Called every timer notify time while playing, with the seconds played.
         */
        default void onKeepScreenOn(int timeElapsed) {
        }

        /**
         * The index of the clip now shown.
         */
        default void onTabChanged(int selectedTabIndex) {
        }
    }

    /**
     * The player's own state. Every method has an empty default.
     */
    public interface PlayerEventListener {
        default void onPlayerReady() {
        }

        default void onReady() {
        }

        default void onPlaybackStopped() {
        }

        default void onPlayerPaused() {
        }

        default void onPlayerIdle() {
        }

        default void onReleased() {
        }

        /**
         * The user asked to play by tapping the paused player.
         */
        default void onPlayRequested() {
        }

        /**
         * The player needs the project's music list again.
         */
        default void updateMusicList() {
        }
    }

    /**
     * Whether a player could be had for a page.
     */
    public interface ReadyListener {
        void onReady();

        void onFailed();
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(VideoPlayerView player);
    }

    /**
     * Hears the absolute time while playing.
     */
    public interface TimeListener {
        void onTimeChanged(long absoluteTime);
    }

    VideoView videoView;
    ClipPlayer player;
    boolean isSwitchingClip;
    boolean suppressTimeUpdates;
    final Handler progressHandler = new Handler();
    int progressInterval = 50;
    TimeListener timeListener = this::showSubtitleAt;
    PlaybackListener playbackListener;
    private PlayerEventListener eventListener;
    private OnSeekCompleteListener seekCompleteListener;
    private final ImageView playSign;
    private VideoProject project;
    private VideoClip singleClip;
    private VideoOrientation.Orientation orientation;
    private final List<AudioData> audioList = new ArrayList<>();
    private final List<AudioData> musicList = new ArrayList<>();
    private final Map<Integer, MediaPlayerWrapper> soundPlayers = new HashMap<>();
    private EffectType theme = EffectType.NONE;
    private GlFilter videoFilter;
    private boolean autoPlay;
    private boolean playing;
    private boolean muted;
    private boolean looping;
    private boolean controlsEnabled = true;
    private boolean recordingMode;
    private boolean resetAfterFinish = true;
    private boolean highQuality = true;
    private int currentTime;
    private int startTime;
    private int endTime = -1;
    private int timerNotifyTime;
    private long playStartedAt;
    private int lastNotifiedSecond;

    public VideoPlayerView(Context context) {
        super(context);
        videoView = new VideoView(context);
        player = videoView.getMediaPlayer();
        videoView.setListener(this);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playSign = new ImageView(context);
        playSign.setImageResource(android.R.drawable.ic_media_play);
        playSign.setVisibility(View.GONE);
        addView(playSign, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (!controlsEnabled) {
                return;
            }
            if (isPlaying()) {
                pause();
            } else {
                if (eventListener != null) {
                    eventListener.onPlayRequested();
                }
                play();
            }
        });
    }

    // Setup

    public void setProject(VideoProject project) {
        this.project = project;
        this.singleClip = null;
        this.orientation = project.getOrientation();
        videoView.setProject(project);
        stopSounds();
        musicList.clear();
        audioList.clear();
        if (project.getSoundList() != null) {
            audioList.addAll(project.getSoundList());
        }
        applyOrientation();
    }

    /**
     * Plays just clip, from its start to its end unless start and end times are set.
     */
    public void setClip(VideoClip clip) {
        singleClip = clip;
        startTime = 0;
        endTime = -1;
        currentTime = 0;
        videoView.setClip(clip);
    }

    /**
     * Readies the player for a new clip: playback stops and the start and end times go.
     */
    public void prepareClip(VideoClip clip) {
        pause();
        startTime = 0;
        endTime = -1;
    }

    public void setOrientation(VideoOrientation.Orientation orientation) {
        this.orientation = orientation;
        applyOrientation();
    }

    /**
     * Fits the video view into this view in the shape of the orientation, centred.
     */
    private void applyOrientation() {
        if (orientation == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            post(this::applyOrientation);
            return;
        }
        Point size = VideoOrientation.getInstance().getSize(orientation);
        int width = getWidth();
        int height = width * size.y / size.x;
        if (height > getHeight()) {
            height = getHeight();
            width = height * size.x / size.y;
        }
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        videoView.setAutoPlay(autoPlay);
    }

    /**
     * Plays again from the start when the end is reached; loopClip repeats only the current clip.
     */
    public void setLooping(boolean looping, boolean loopClip) {
        this.looping = looping;
        videoView.setLooping(looping, loopClip);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        videoView.setMuted(muted || recordingMode);
    }

    /**
     * While recording a voice-over the project's sound is silent.
     */
    public void setRecordingMode(boolean recordingMode) {
        this.recordingMode = recordingMode;
        videoView.setMuted(muted || recordingMode);
        if (recordingMode) {
            stopSounds();
        }
    }

    /**
     * Whether the player goes back to the start after playing to the end.
     */
    public void setResetAfterFinish(boolean resetAfterFinish) {
        this.resetAfterFinish = resetAfterFinish;
    }

    /**
     * Whether a tap on the picture plays and pauses.
     */
    public void setControlsEnabled(boolean controlsEnabled) {
        this.controlsEnabled = controlsEnabled;
        refreshControls();
    }

    /**
     * A low quality player draws at half the view's size.
     */
    public void setHighQuality(boolean highQuality) {
        this.highQuality = highQuality;
        applyQuality();
    }

    private void applyQuality() {
        if (highQuality || videoView.getWidth() == 0) {
            videoView.getHolder().setSizeFromLayout();
        } else {
            videoView.getHolder().setFixedSize(videoView.getWidth() / 2, videoView.getHeight() / 2);
        }
    }

    /**
     * Seconds between onKeepScreenOn calls while playing; 0 for none.
     */
    public void setTimerNotifyTime(int seconds) {
        this.timerNotifyTime = seconds;
    }

    public void setGlPlayerListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void setVideoPlayerViewListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Hears the next finished seek; the listener stays until replaced or cleared.
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setVideoTouchHandler(VideoTouchHandler handler) {
        videoView.setVideoTouchEventListener(handler);
    }

    // Filters and layers

    public void setTheme(EffectType theme) {
        this.theme = theme;
    }

    public EffectType getTheme() {
        return theme;
    }

    /**
     * Makes theme the player's and shows the picture with it.
     */
    public void loadTheme(EffectType theme) {
        this.theme = theme;
        refreshLayers();
    }

    /**
     * The video filter the player uses when it is prepared or reloaded.
     */
    public void setVideoFilter(GlFilter filter) {
        this.videoFilter = filter;
    }

    /**
     * Draws with filter from now on.
     */
    public void updateFilter(GlFilter filter) {
        videoView.setFilter(filter);
    }

    public void setBackgroundFilter(GlFilter filter) {
        this.videoFilter = filter;
        videoView.setFilter(filter);
    }

    public void setFilterEnabled(boolean enabled) {
        videoView.setFilterEnabled(enabled);
    }

    public void setOverlayVisible(boolean visible) {
        videoView.setOverlayVisible(visible);
    }

    /**
     * The filter of the frame layer.
     */
    public void setForegroundFilter(FilterType filterType) {
        videoView.queueEvent(() -> {
            if (videoView.getTextureRender() != null && videoView.getTextureRender().getFrameRender() != null) {
                videoView.getTextureRender().getFrameRender().setFilterType(filterType);
            }
        });
    }

    /**
     * The filter of the transition layer.
     */
    public void setTransitionFilter(FilterType filterType) {
        videoView.queueEvent(() -> {
            if (videoView.getTextureRender() != null && videoView.getTextureRender().getTransitionRender() != null) {
                videoView.getTextureRender().getTransitionRender().setFilterType(filterType);
            }
        });
    }

    /**
     * Draws the current frame again with the layers as they are now.
     */
    public void refreshLayers() {
        refreshFrame();
    }

    // Sounds

    /**
     * The project's sounds, played along with the video.
     */
    public void setAudioList(Collection<AudioData> sounds) {
        stopSounds();
        audioList.clear();
        audioList.addAll(sounds);
    }

    /**
     * The project's music by start time, played along with the video besides the sounds.
     */
    public void setSortedMusicList(List<AudioData> music) {
        stopSounds();
        musicList.clear();
        if (music != null) {
            musicList.addAll(music);
        }
    }

    /**
     * Plays the sounds that cover the absolute time and stops the others.
     */
    private void syncSounds(long absoluteTime) {
        if (recordingMode) {
            return;
        }
        List<AudioData> all = new ArrayList<>(audioList);
        for (AudioData music : musicList) {
            if (!containsSound(all, music)) {
                all.add(music);
            }
        }
        for (AudioData sound : all) {
            boolean covers = absoluteTime >= sound.getStartTime()
                    && absoluteTime < sound.getStartTime() + sound.getDuration();
            MediaPlayerWrapper soundPlayer = soundPlayers.get(sound.getId());
            if (covers && soundPlayer == null) {
                soundPlayer = openSound(sound);
                if (soundPlayer != null) {
                    soundPlayers.put(sound.getId(), soundPlayer);
                    soundPlayer.seekTo((int) (sound.getOffsetStart() + absoluteTime - sound.getStartTime()));
                    soundPlayer.start();
                }
            } else if (!covers && soundPlayer != null) {
                soundPlayer.release();
                soundPlayers.remove(sound.getId());
            }
        }
    }

    private static boolean containsSound(List<AudioData> sounds, AudioData sound) {
        for (AudioData other : sounds) {
            if (other.getId() == sound.getId()) {
                return true;
            }
        }
        return false;
    }

    private MediaPlayerWrapper openSound(AudioData sound) {
        MediaPlayerWrapper soundPlayer = new MediaPlayerWrapper("-sound");
        if (sound.isFromAssets()) {
            try (AssetFileDescriptor fd = getContext().getAssets().openFd(sound.getFile())) {
                soundPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } catch (IOException e) {
                Logger.error(e);
            }
        } else {
            soundPlayer.setDataSource(sound.getFile());
        }
        if (soundPlayer.getState() != MediaPlayerWrapper.PlayerState.INITIALIZED) {
            soundPlayer.release();
            return null;
        }
        try {
            soundPlayer.prepare();
        } catch (IOException e) {
            Logger.error(e);
            soundPlayer.release();
            return null;
        }
        float volume = sound.getVolume() / 100f;
        soundPlayer.setVolume(volume, volume);
        return soundPlayer;
    }

    private void stopSounds() {
        for (MediaPlayerWrapper soundPlayer : soundPlayers.values()) {
            soundPlayer.release();
        }
        soundPlayers.clear();
    }

    // Playback

    /**
     * Sets the player up once it is in the window: the project's clips (or the clip) open on the
     * surface, and with auto play playback starts.
     */
    public void prepare() {
        if (videoFilter != null) {
            videoView.setFilter(videoFilter);
        }
        applyQuality();
        applyOrientation();
        refreshControls();
    }

    /**
     * The same as prepare, for a page that plays one clip.
     */
    public void initPlayer() {
        prepare();
    }

    /**
     * Opens the clips again, with the current filter, and shows the frame at the current time.
     */
    public void reload() {
        if (videoFilter != null) {
            videoView.setFilter(videoFilter);
        }
        videoView.setMediaEnabled(true);
        if (autoPlay) {
            play();
        } else {
            refreshFrame();
        }
    }

    public ClipPlayer getPlayer() {
        return player;
    }

    @Override
    public VideoView getSurfaceView() {
        return videoView;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Whether the player is switching clips or seeking, so it takes no new request.
     */
    public boolean isBusy() {
        return isSwitchingClip || player.isSeeking() || !player.isReady();
    }

    public void play() {
        if (endTime >= 0 && currentTime >= endTime) {
            seekWithinClip(startTime);
        }
        playing = true;
        playStartedAt = System.currentTimeMillis();
        lastNotifiedSecond = 0;
        videoView.setMuted(muted || recordingMode);
        videoView.play();
        refreshControls();
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.postDelayed(new PlaybackProgressRunnable(this), progressInterval);
        if (playbackListener != null) {
            playbackListener.onPlaybackStarted((int) getAbsoluteCurrentTime());
            playbackListener.onPlayStarted();
            if (timerNotifyTime > 0) {
                playbackListener.onKeepScreenOn(0);
            }
        }
    }

    /**
     * Plays from the start time.
     */
    public void startPlayback() {
        seekWithinClip(startTime);
        play();
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            play();
        } else {
            pause();
        }
    }

    public void pause() {
        boolean wasPlaying = playing;
        playing = false;
        videoView.pause();
        progressHandler.removeCallbacksAndMessages(null);
        stopSounds();
        refreshControls();
        if (wasPlaying) {
            if (playbackListener != null) {
                playbackListener.onPlayerPaused();
                playbackListener.onPlayPaused();
                playbackListener.onPlaybackStopped();
            }
            if (eventListener != null) {
                eventListener.onPlayerPaused();
            }
        }
    }

    /**
     * After a pause from outside (the screen went away): plays on with auto play, otherwise shows
     * the frame where playback stopped.
     */
    public void resume() {
        if (autoPlay) {
            play();
        } else {
            refreshFrame();
        }
    }

    /**
     * Stops playback and the media; reload opens them again.
     */
    public void stop() {
        pause();
        videoView.setMediaEnabled(false);
    }

    /**
     * Stops and lets go of the media and the sounds.
     */
    public void release() {
        pause();
        videoView.release();
        if (eventListener != null) {
            eventListener.onReleased();
        }
    }

    @Override
    public void stopPlayback() {
        pause();
    }

    /**
     * Pauses and stops the progress updates, as at the end of playback.
     */
    void stopPlayer() {
        playing = false;
        videoView.pause();
        progressHandler.removeCallbacksAndMessages(null);
        stopSounds();
        refreshControls();
        if (playbackListener != null) {
            playbackListener.onPlaybackStopped();
        }
    }

    /**
     * Shows the frame at the current time.
     */
    public void refreshFrame() {
        post(new PlayerRefreshRunnable(this));
    }

    public void refresh() {
        refreshFrame();
    }

    /**
     * Takes the project's saved changes (title, texts, colours) and shows the frame again.
     */
    public void refreshPlayer() {
        if (project != null) {
            videoView.setProject(project);
        }
        refreshFrame();
    }

    /**
     * Shows the frame at the start time.
     */
    public void showFirstFrame() {
        seekWithinClip(startTime);
        refreshFrame();
    }

    /**
     * Shows clip from its start.
     */
    public void showClip(VideoClip clip) {
        seekTo(clip, 0);
        refreshFrame();
    }

    // Times

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStartTime() {
        return startTime;
    }

    /**
     * Playback stops (or loops to the start time) at the end time; -1 for the clip's end.
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    void setCurrentTime(int time) {
        this.currentTime = time;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public VideoClip getCurrentClip() {
        return player.getCurrentClip();
    }

    /**
     * The index of the current clip among the clips played.
     */
    public int getCurrentIndex() {
        VideoClip current = player.getCurrentClip();
        List<VideoClip> clips = player.getClips();
        for (int i = 0; i < clips.size(); i++) {
            if (current != null && clips.get(i).getId() == current.getId()) {
                return i;
            }
        }
        return 0;
    }

    public long getAbsoluteCurrentTime() {
        VideoClip current = player.getCurrentClip();
        if (singleClip != null || current == null) {
            return currentTime;
        }
        return current.getSecondsBefore() + currentTime;
    }

    /**
     * The duration of what is played: the clip's, or the project's.
     */
    public int getTotalDuration() {
        if (singleClip != null) {
            return singleClip.getDuration();
        }
        return project != null ? project.getDuration() : 0;
    }

    /**
     * The absolute time as a percentage of the whole.
     */
    public int getAbsolutePercentTime() {
        int total = getTotalDuration();
        return total > 0 ? (int) (getAbsoluteCurrentTime() * 100 / total) : 0;
    }

    /**
     * Moves to percent of the whole; playback goes on when play is set.
     */
    public void setPositionInPercentage(float percent, boolean play) {
        long time = (long) (getTotalDuration() * percent / 100f);
        VideoClip target = clipAt(time);
        if (target != null) {
            int position = singleClip != null ? (int) time : (int) (time - target.getSecondsBefore());
            seekTo(target, position);
        }
        if (play) {
            play();
        }
    }

    public void seekToPercentage(float percent) {
        setPositionInPercentage(percent, false);
    }

    private VideoClip clipAt(long time) {
        List<VideoClip> clips = player.getClips();
        if (singleClip != null || clips.isEmpty()) {
            return player.getCurrentClip();
        }
        VideoClip found = clips.get(0);
        for (VideoClip clip : clips) {
            if (clip.getSecondsBefore() <= time) {
                found = clip;
            }
        }
        return found;
    }

    /**
     * Moves to time in clip, switching clips first when clip is not the current one.
     */
    public void seekTo(VideoClip clip, long time) {
        VideoClip current = player.getCurrentClip();
        if (current != null && current.getId() == clip.getId()) {
            seekWithinClip((int) time);
            return;
        }
        isSwitchingClip = true;
        currentTime = (int) time;
        videoView.setVideoClipSwitcherListener(new ClipSwitchListener(this));
        videoView.switchClip(current, clip, (int) time);
    }

    private void seekWithinClip(int time) {
        post(new SeekRunnable(this, time));
    }

    // Progress

    /**
     * Reads the current time from the player and acts on it: the end time, the sounds and the
     * screen timer.
     */
    void updateProgress() {
        currentTime = player.getCurrentPosition();
        if (endTime >= 0 && currentTime >= endTime) {
            if (looping) {
                seekWithinClip(startTime);
            } else {
                post(new PlayerStopRunnable(this));
            }
        }
        if (playing) {
            syncSounds(getAbsoluteCurrentTime());
        }
        if (playbackListener != null && timerNotifyTime > 0) {
            int second = (int) ((System.currentTimeMillis() - playStartedAt) / 1000);
            if (second - lastNotifiedSecond >= timerNotifyTime) {
                lastNotifiedSecond = second;
                playbackListener.onKeepScreenOn(second);
            }
        }
    }

    /**
     * Tells the playback listener the current position in the clip.
     */
    void notifyProgress(int position, boolean fromSeek) {
        if (playbackListener == null) {
            return;
        }
        int absolute = (int) getAbsoluteCurrentTime();
        int total = getTotalDuration();
        boolean endOfClip = endTime >= 0 ? position >= endTime : position >= player.getDuration();
        playbackListener.onProgressChanged(absolute, position, playing);
        playbackListener.onProgress(position, total, endOfClip);
        playbackListener.onPlaybackProgress(total, absolute, !fromSeek);
    }

    /**
     * Tells the listeners that a seek to time landed.
     */
    void notifySeek(int time) {
        currentTime = time;
        showSubtitleAt(getAbsoluteCurrentTime());
        if (playbackListener != null) {
            playbackListener.onSeekCompleted(time);
        }
        notifyProgress(time, true);
    }

    /**
     * Shows the subtitle that covers the absolute time, if any.
     */
    private void showSubtitleAt(long absoluteTime) {
        if (project == null || project.getSubtitleList() == null) {
            return;
        }
        SubtitleData shown = null;
        for (SubtitleData subtitle : project.getSubtitleList()) {
            if (absoluteTime >= subtitle.getStartTime() && absoluteTime < subtitle.getStartTime() + subtitle.getDuration()) {
                shown = subtitle;
            }
        }
        videoView.setCurrentSubtitle(shown);
    }

    // Play sign

    /**
     * Shows the play sign while paused, if the controls are on.
     */
    public void refreshControls() {
        playSign.setVisibility(controlsEnabled && !playing ? View.VISIBLE : View.GONE);
    }

    public void showControls() {
        controlsEnabled = true;
        refreshControls();
    }

    /**
     * A tool page that worked on the clip is closing: the player takes the project's saved
     * changes and shows its controls again.
     */
    public void onPageClosed() {
        refreshPlayer();
        showControls();
    }

    void updatePlayState(boolean playing) {
        if (playing != this.playing) {
            setPlaying(playing);
        } else {
            refreshControls();
        }
    }

    /**
     * After a switch the current time is where the switch went to; playing goes on.
     */
    void onClipSwitchFinished() {
        notifySeek(currentTime);
        if (playbackListener != null) {
            playbackListener.onTabChanged(getCurrentIndex());
        }
        if (playing) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler.postDelayed(new PlaybackProgressRunnable(this), progressInterval);
        }
    }

    // VideoView.Listener

    @Override
    public void onReady() {
        if (playbackListener != null) {
            playbackListener.onPlayerReady();
        }
        if (eventListener != null) {
            eventListener.onPlayerReady();
            eventListener.onReady();
            eventListener.updateMusicList();
        }
    }

    @Override
    public void onDone() {
        play();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        applyQuality();
    }

    /**
     * The last clip ended: playback stops, and goes back to the start unless told otherwise.
     */
    @Override
    public void onCompleted() {
        if (playbackListener != null) {
            playbackListener.onPlayerCompleted();
            playbackListener.onPlayCompleted();
        }
        post(new PlayerStopRunnable(this));
        if (eventListener != null) {
            eventListener.onPlaybackStopped();
            eventListener.onPlayerIdle();
        }
        if (resetAfterFinish) {
            VideoClip first = player.getClips().isEmpty() ? null : player.getClips().get(0);
            if (first != null) {
                seekTo(first, startTime);
            }
            post(new ResetTimeRunnable(this));
        }
    }

    @Override
    public void onSeekComplete() {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    /**
     * The view switches to the next clip by itself; the player waits for the switch.
     */
    @Override
    public void onSwitchStarted() {
        isSwitchingClip = true;
        currentTime = 0;
        videoView.setVideoClipSwitcherListener(new ClipSwitchListener(this));
    }
}
