package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.Recordings;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.GalleryPickerActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.SubtitleSettingsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext.AddTextFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay.AdjustDisplayFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera.CameraActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle.ChooseStyleActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips.DeleteClipsFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.PhotoBarFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.SoundBarFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.SoundSettingsFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.VideoClipVolumeFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.VideoPickerFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects.ProjectsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice.RecordVoiceFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize.ResizeVideoFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings.SettingsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo.SpeedVideoFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift.TiltShiftFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker.TransitionPickerFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound.TrimSoundFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimvideo.TrimVideoFragment;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AddRecordingsTask;
import unnamed.AudioTrackLoader;
import unnamed.ClipDragHelper;
import unnamed.ClipRepository;
import unnamed.Logger;
import unnamed.TaskRunner;
import unnamed.TimeFormatter;
import unnamed.TimelineItem;
import unnamed.ToolItem;
import unnamed.VideoOrientation;

/**
 * The editor of one project. It is started with the project's id in EXTRA_PROJECT_ID, 0 for a new
 * empty project, and with EXTRA_EXIT true when no projects screen waits behind it.
 * <p>
 * The screen shows the player on top, the timeline of the project's frames with its subtitles and
 * sounds, the strip of clips and the toolbar of tools, a page of tools at a time. Each tool opens
 * its page in the fragment container; the panels (add clip, sound settings, transitions) slide in
 * over the whole screen. EditVideoPresenter does the work and calls back here.
 */
public class EditVideoActivity extends BaseActivity implements PhotoBarFragment.DurationListener,
        SoundBarFragment.VolumeListener, VideoClipVolumeFragment.VolumeListener,
        AddTextFragment.SubtitleBarListener {
    public static final String EXTRA_PROJECT_ID = "project_id";
    public static final String EXTRA_EXIT = "exit";

    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_SETTINGS = 3;
    /**
     * The subtitle page (SubtitleSettingsActivity): the text, colour and font of a new subtitle.
     */
    private static final int REQUEST_SUBTITLE = 4;
    /**
     * SoundSettingsListener starts the sound picker with 8, 9 or 10, by the page it opens.
     */
    private static final int REQUEST_SOUND_MUSIC = 8;
    private static final int REQUEST_SOUND_TRACKS = 9;
    private static final int REQUEST_SOUND_EFFECTS = 10;

    /**
     * Tools shown side by side on one toolbar page.
     */
    private static final int TOOLS_PER_PAGE = 5;

    View mBackButton;
    View settingsButton;
    ConstraintLayout mRootView;
    RecyclerView mListClips;
    VideoTimelineView videoTimelineView;
    View fullscreenVideoButton;
    View deleteButton;
    View undoButton;
    View addClipButton;
    TextView timelinePositionTextView;
    ViewGroup fullscreenBarLayout;
    SeekBar fullscreenSeekBar;
    TextView fullscreenTimeLeftTextView;
    TextView fullscreenTimeRightTextView;
    TouchableFrameLayout playerContainer;
    View toolbarBackgroundView;
    ToolbarBlockDotsView toolbarBlockDotsView;
    RecyclerView mEditItemsRecyclerView;
    ViewGroup mBottomContainer;
    View nextButton;
    ViewGroup topBar;
    TextView topBarTitle;
    ImageView topBarArrow;
    View welcomeLayout;

    EditVideoPresenter presenter;
    VideoProject project;
    VideoPlayerView playerView;
    VideoClipsAdapter clipsAdapter;
    ClipDragHelper clipsTouchHelper;
    ItemGridAdapter toolbarAdapter;
    SoundSettingsFragment soundSettingsFragment;
    /**
     * The toolbar page last shown; FirstVisibleItemScrollListener moves it as the toolbar scrolls.
     */
    int pendingIndex;
    /**
     * Runs after the timeline view has redrawn: shows the time under the playhead.
     */
    final Runnable updateRunnable = this::updateTimelinePosition;
    /**
     * Posted on resume; a pause before it runs takes it back.
     */
    private final Runnable refreshTask = new ActivityRefreshTask(this);

    private Unbinder unbinder;
    private boolean fullscreen;
    /**
     * The clip and time the player was on when it was released; -1 when none was kept.
     */
    private int savedClipId = -1;
    private long savedClipTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        unbinder = ButterKnife.bind(this);

        int projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);
        if (projectId != 0) {
            openProject(projectId);
        }

        presenter = new EditVideoPresenter(new ClipRepository(), DatabaseHelper.getInstance(this),
                VlogStarApp.getInstance().getAppPreferences());
        presenter.attach(this);

        setupClipsList();
        setupToolbar();
        videoTimelineView.setOnClipActionListener(new TimelineListener(this));
        // The user scrolling the timeline moves the paused player to the time under the playhead.
        videoTimelineView.setTimelinePositionChangedListener(percentage -> {
            if (playerView != null && !playerView.isPlaying()) {
                playerView.seekToPercentage(percentage);
                updateTimelinePosition();
            }
        });
        fullscreenSeekBar.setMax(100);
        fullscreenSeekBar.setOnSeekBarChangeListener(new FullscreenSeekListener(this));
        fullscreenBarLayout.setVisibility(View.GONE);

        presenter.init();
        // Mode 0 makes a new project; any other mode edits the active one.
        presenter.start(projectId == 0 ? 0 : 1);
    }

    /**
     * Makes the project with this id the active one, unless it already is.
     */
    private void openProject(int projectId) {
        VideoProject active = VideoProjectScope.getInstance().getActiveProject(this);
        if (active != null && active.getId() == projectId) {
            return;
        }
        try {
            VideoProject stored = DatabaseHelper.getInstance(this).videoProjectDao().getDao().queryForId(projectId);
            if (stored != null) {
                VideoProjectScope.getInstance().setActiveProject(this, stored);
            }
        } catch (SQLException e) {
            Logger.error(e);
        }
    }

    private void setupClipsList() {
        mListClips.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        clipsAdapter = new VideoClipsAdapter();
        clipsTouchHelper = new ClipDragHelper(new ClipMoveCallback());
        clipsTouchHelper.attachToRecyclerView(mListClips);
        clipsAdapter.setListener(new ClipAdapterListener(this, clipsTouchHelper));
        clipsAdapter.setSelectionListener(new PlayheadScrollListener(this));
        mListClips.setAdapter(clipsAdapter);
    }

    /**
     * Moves clips in the strip by long press: the adapter hears when a drag starts, each step of
     * it, and where it ended.
     */
    private class ClipMoveCallback extends ItemTouchHelper.Callback {
        private int dragFrom = -1;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder,
                              RecyclerView.ViewHolder target) {
            clipsAdapter.onRangeRemoved(holder.getAdapterPosition(), target.getAdapterPosition());
            clipsTouchHelper.setCurrentPosition(target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                dragFrom = holder.getAdapterPosition();
                clipsTouchHelper.setCurrentPosition(dragFrom);
                clipsAdapter.onPositionChanged(dragFrom);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            if (dragFrom != -1 && dragFrom != clipsTouchHelper.getCurrentPosition()) {
                clipsAdapter.onRangeChanged(dragFrom, clipsTouchHelper.getCurrentPosition());
            }
            dragFrom = -1;
        }
    }

    private void setupToolbar() {
        LinearLayoutManager layoutManager = new PrefetchLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mEditItemsRecyclerView.setLayoutManager(layoutManager);
        toolbarAdapter = new ItemGridAdapter(new GridItemClickListener(this), TOOLS_PER_PAGE);
        // A page is as wide as the screen, so one page shows at a time.
        toolbarAdapter.setItemWidth(getResources().getDisplayMetrics().widthPixels);
        mEditItemsRecyclerView.setAdapter(toolbarAdapter);
        mEditItemsRecyclerView.addOnScrollListener(new FirstVisibleItemScrollListener(this, layoutManager));
        if (mEditItemsRecyclerView instanceof MultiSnapRecyclerView) {
            ((MultiSnapRecyclerView) mEditItemsRecyclerView).setOnSnapListener(new BlockDotsScrollListener(this));
        }
    }

    /**
     * Puts a new player for the project into the player container.
     */
    private void createPlayer() {
        playerView = new VideoPlayerView(this);
        playerView.setProject(project);
        playerView.setVideoPlayerViewListener(new PlayerCallback(this));
        playerView.setGlPlayerListener(new PlaybackProgressListener());
        playerContainer.addView(playerView);
        // The tool pages drive the player and the timeline through the scope's controller.
        VideoProjectScope.getInstance().getPlayerController().setPlayerView(playerView);
        VideoProjectScope.getInstance().getPlayerController().setTimelineView(videoTimelineView);
        playerView.prepare();
        loadSounds();
    }

    /**
     * Reads the project's sounds again and gives them to the player.
     */
    private void loadSounds() {
        AudioTrackLoader.Callback callback = new AudioListListener(this);
        presenter.getAudioTrackLoader().load();
        callback.onAudioListLoaded(project.getSoundList());
        callback.onSortedMusicLoaded(AudioTrackLoader.loadMusicList(project));
    }

    /**
     * While the player plays, the timeline follows it under the playhead, with the time shown; in
     * fullscreen the seek bar follows it. A stop ends the timeline's play mode.
     */
    private class PlaybackProgressListener implements VideoPlayerView.PlaybackListener {
        @Override
        public void onPlayStarted() {
            videoTimelineView.setPlayMode(true);
        }

        @Override
        public void onProgressChanged(int absoluteCurrentTime, int clipPosition, boolean isPlaying) {
            videoTimelineView.scrollToPosition(timeToPosition(absoluteCurrentTime));
            updateTimelinePosition();
            if (fullscreen) {
                updateFullscreenSeek();
            }
        }

        @Override
        public void onPlayCompleted() {
            new StopPlaybackRunnable(EditVideoActivity.this).run();
        }
    }

    // region presenter callbacks

    /**
     * The presenter has its project: the screen shows it and starts loading its timeline.
     */
    public void onProjectReady(boolean isNew) {
        project = presenter.getProject();
        if (project == null) {
            return;
        }
        topBarTitle.setText(project.getTitle());
        if (playerView == null) {
            createPlayer();
        }
        setUndoEnabled(true);
        reloadTimeline();
    }

    /**
     * An undo has replaced the project. A new orientation needs a new player.
     */
    public void onProjectLoaded(boolean orientationChanged) {
        project = presenter.getProject();
        if (orientationChanged || playerView == null) {
            releasePlayer();
            createPlayer();
        } else {
            resetPlayback();
            loadSounds();
        }
        reloadTimeline();
    }

    private void reloadTimeline() {
        presenter.updateClipList();
        presenter.requestFrames(new TimelineFramesCallback(this));
    }

    public void setClipsAt(List<VideoClip> clips, int selectedPosition) {
        clipsAdapter.setClips(clips, selectedPosition);
        clipsAdapter.notifyDataSetChanged();
        // The welcome panel asks for the first clips of an empty project.
        welcomeLayout.setVisibility(clips.isEmpty() ? View.VISIBLE : View.GONE);
        deleteButton.setEnabled(!clips.isEmpty());
        nextButton.setEnabled(!clips.isEmpty());
        // Each change caches the project as it was before: undo can take it back.
        setUndoEnabled(true);
    }

    /**
     * Fills the timeline with the loaded frames and its subtitle and sound items.
     */
    public void showTimeline(List<VideoFrame> frames, List<TimelineItem> items, float[] framePositions) {
        // Each item covers the frames from its start for its duration, where a tap finds it.
        for (TimelineItem item : items) {
            int duration = item.isAudio() ? ((AudioData) item.getData()).getDuration()
                    : ((SubtitleData) item.getData()).getDuration();
            item.setPosition(timeToPosition(item.getStartTime()));
            item.setWidth(timeToPosition(item.getStartTime() + duration) - item.getLeft());
        }
        videoTimelineView.setTimelineData(frames, items, framePositions);
        videoTimelineView.update(updateRunnable);
    }

    public void updateTimelineData(List<VideoFrame> frames, List<TimelineItem> items, float[] framePositions) {
        showTimeline(frames, items, framePositions);
    }

    public void refreshTimeline() {
        videoTimelineView.invalidate();
        updateTimelinePosition();
    }

    /**
     * Frame updates posted by the frame loader; those still waiting when the screen is destroyed
     * are dropped.
     */
    private final Handler frameHandler = new Handler(Looper.getMainLooper());

    /**
     * Called off the main thread by the frame loader for each frame it has drawn.
     */
    public void onFrameReady(VideoFrame frame) {
        frameHandler.post(new FrameUpdateRunnable(this, frame));
    }

    public void setTimelineEnabled(boolean enabled) {
        videoTimelineView.setEnabled(enabled);
        mListClips.setEnabled(enabled);
    }

    public void setTimelineItem(TimelineItem item) {
        presenter.selectItem(item, true);
        refreshTimeline();
    }

    public void setBlockItems(List<ToolItem> items) {
        toolbarAdapter.setItems(items);
        toolbarBlockDotsView.setDotCount(toolbarAdapter.getItemCount());
        toolbarBlockDotsView.setSelectedIndex(pendingIndex);
        toolbarAdapter.notifyDataSetChanged();
    }

    public void setEditItems(List<ToolItem> items) {
        setBlockItems(items);
    }

    public void notifyEditItemsChanged() {
        toolbarAdapter.notifyDataSetChanged();
    }

    public void setUndoEnabled(boolean enabled) {
        // Undo needs a copy of the project from before the last change.
        undoButton.setEnabled(enabled && presenter.hasCachedProject());
    }

    public void showMessageDialog(int titleRes, int messageRes) {
        DialogHelper.createDialogWithButtonsRes(this, titleRes, messageRes, null);
    }

    public void showErrorMessage(int messageRes) {
        DialogHelper.createDialogWithMessageRes(this, messageRes, null);
    }

    public void closeActivity() {
        finish();
    }

    // endregion

    // region clips

    /**
     * A tap on the clip strip: a second tap on the selected clip (state 2) opens its settings bar,
     * any other tap selects the clip.
     */
    public void handleClipSelection(int position, int selectState, boolean fromUser) {
        if (selectState == 2) {
            VideoClip clip = presenter.getClipAt(position);
            if (clip != null) {
                openClipBar(clip);
            }
            return;
        }
        selectClipAt(position, fromUser);
    }

    public void selectClipAt(int position, boolean force) {
        VideoClip clip = presenter.getClipAt(position);
        if (clip == null) {
            // An empty slot selects nothing: the strip shows the presenter's clip again.
            setSelectedClip(presenter.getCurrentClip());
            return;
        }
        pausePlayerIfPlaying();
        // A bar belongs to the clip it was opened for.
        closeBar();
        // The clip is selected at once, as the strip shows it; the player then shows its start.
        applyClip(clip, false);
        onClipClicked(clip);
        scrollToClip(position);
    }

    /**
     * The strip shows clip selected, or none for null, as the presenter holds it.
     */
    public void setSelectedClip(VideoClip clip) {
        clipsAdapter.setSelectedPosition(clip != null ? clip.getOrder() : -1);
    }

    /**
     * Makes the clip the selected one; may be called off the main thread.
     */
    public void applyClip(VideoClip clip, boolean forcePlay) {
        runOnUiThread(() -> {
            presenter.selectClip(clip);
            setSelectedClip(clip);
            if (forcePlay && playerView != null) {
                playerView.play();
            }
        });
    }

    public void onClipClicked(VideoClip clip) {
        VideoClip current = playerView != null ? playerView.getCurrentClip() : null;
        TaskRunner.execute(new ChangeClipTask(this, current, clip, false));
    }

    /**
     * A clip was added or changed by the presenter: the project is played again and the clip
     * selected on the new timeline.
     */
    public void onClipFocused(VideoClip clip) {
        presenter.updateClipList();
        resetPlayback();
        presenter.requestFrames(new ClipFramesCallback(this, clip));
    }

    public void onClipUpdated(VideoClip clip) {
        presenter.updateClipList();
        presenter.requestFrames(new ClipUpdateListener(this, clip));
    }

    public void onClipRemoved(VideoClip clip) {
        onClipUpdated(clip);
    }

    public void onClipChanged(VideoClip clip) {
        presenter.updateClipList();
        presenter.requestFrames(new FrameLoadListener(this, clip));
    }

    public void playClip(VideoClip clip, boolean keepSelection) {
        presenter.updateClipList();
        if (keepSelection && clip != null) {
            presenter.requestFrames(new ClipFramesCallback(this, clip));
        } else {
            presenter.requestFrames(new TimelineFramesCallback(this));
        }
    }

    public void playClipAt(VideoClip clip, int position) {
        // A clip move releases the player while it changes the clips.
        if (playerView == null) {
            createPlayer();
        }
        presenter.updateClipList();
        if (clip != null) {
            presenter.requestFrames(new FrameLoadListener(this, clip));
        } else {
            presenter.requestFrames(new TimelineFramesCallback(this));
            scrollToClip(position);
        }
    }

    public void onPlaybackChanged() {
        reloadTimeline();
    }

    public void scrollToClip(int order) {
        VideoClip clip = presenter.getClipAt(order);
        if (clip != null) {
            videoTimelineView.post(new SeekTimelineRunnable(this, false, clip.getFramesBefore()));
        }
        mListClips.smoothScrollToPosition(order);
    }

    public void scrollToClipNoAnim(int order, boolean notifyAdapter) {
        VideoClip clip = presenter.getClipAt(order);
        if (clip != null) {
            videoTimelineView.post(new SeekTimelineRunnable(this, true, clip.getFramesBefore()));
        }
        mListClips.scrollToPosition(order);
        mListClips.post(new DelayedSelectRunnable(this, order, false, notifyAdapter));
    }

    /**
     * Opens the bar that edits the clip as a whole: the duration of a photo, the volume of a video.
     */
    private void openClipBar(VideoClip clip) {
        pausePlayerIfPlaying();
        if (clip.isTransition()) {
            showTransitionPicker();
        } else if (clip.isPhoto()) {
            PhotoBarFragment fragment = new PhotoBarFragment();
            fragment.setDuration(clip.getDuration());
            showBar(fragment);
        } else {
            VideoClipVolumeFragment fragment = new VideoClipVolumeFragment();
            fragment.setVolume(clip.getVolume());
            showBar(fragment);
        }
    }

    @Override
    public void onDurationChosen(int duration, boolean applyToAll) {
        presenter.updateClipDuration(duration, true);
    }

    @Override
    public void onVolumeChanged(int volume, boolean done) {
        // The bar closes itself with a back press.
        presenter.changeVolume(volume, done);
    }

    public void closePhotoBar() {
        closeFragmentOfType(PhotoBarFragment.class);
    }

    public void closeVolumePanel() {
        closeFragmentOfType(VideoClipVolumeFragment.class);
    }

    // endregion

    // region sounds and subtitles

    public void showSoundBar() {
        TimelineItem item = presenter.getSelectedItem();
        SoundBarFragment fragment = new SoundBarFragment();
        Bundle args = new Bundle();
        args.putInt("audio_data_volume", item != null && item.getData() instanceof AudioData
                ? ((AudioData) item.getData()).getVolume() : 100);
        fragment.setArguments(args);
        showBar(fragment);
    }

    @Override
    public void onVolumeChosen(int volume, boolean apply, boolean done) {
        presenter.updatePosition(volume, apply, done);
    }

    public void onSeekFinished(boolean done) {
        if (done) {
            closeSoundBarAction();
        }
    }

    public void closeSoundBarAction() {
        // The bar goes with its back stack entry, so a later back press closes what shows then.
        if (findFragment(SoundBarFragment.class) != null) {
            closeBar();
        }
    }

    public void openSound() {
        pausePlayerIfPlaying();
        soundSettingsFragment = new SoundSettingsFragment();
        soundSettingsFragment.setListener(new SoundSettingsListener(this, getCurrentTime()));
        showPanel(soundSettingsFragment);
    }

    public void trimSoundEdit(AudioData audio) {
        pausePlayerIfPlaying();
        VideoProjectScope.getInstance().setActiveAudio(audio);
        showTool(TrimSoundFragment.newInstance(audio.getId()));
    }

    public void onRecordVoiceClicked() {
        pausePlayerIfPlaying();
        showTool(RecordVoiceFragment.newInstance());
    }

    public void onItemRemoved(Object data, TimelineItem item) {
        presenter.handleItemRemoved(item);
        reloadTimeline();
    }

    /**
     * A new subtitle is made at the playhead; onSubtitleUpdated opens it.
     */
    public void onAddTextRequested() {
        pausePlayerIfPlaying();
        presenter.updateSubtitleTiming(getCurrentTime());
    }

    public void onSubtitleUpdated(SubtitleData subtitle, boolean selected) {
        setSubtitleText(subtitle);
        // A new subtitle has no text yet: the subtitle page asks for it.
        if (subtitle.isEmpty()) {
            editSubtitleText(subtitle);
        }
    }

    /**
     * Opens the page that edits the subtitle's text, colour and font.
     */
    public void editSubtitleText(SubtitleData subtitle) {
        Intent intent = new Intent(this, SubtitleSettingsActivity.class);
        intent.putExtra("subtitle_id", subtitle.getId());
        startActivityForResult(intent, REQUEST_SUBTITLE);
    }

    /**
     * Opens the text page on the subtitle.
     */
    public void setSubtitleText(SubtitleData subtitle) {
        AddTextFragment fragment = findFragment(AddTextFragment.class);
        if (fragment == null) {
            fragment = new AddTextFragment();
            fragment.setSubtitle(subtitle);
            showTool(fragment);
        } else {
            fragment.setSubtitle(subtitle);
            fragment.notifyChanged();
        }
    }

    @Override
    public void onSubtitleSaved(SubtitleData subtitle, long startMs, int durationMs, boolean fadeEnabled,
                                boolean outlineEnabled, boolean canceled) {
        presenter.saveSubtitle(subtitle, startMs, durationMs, fadeEnabled, outlineEnabled, canceled);
    }

    /**
     * The presenter has saved the subtitle; an edit that has ended closes the text page. The
     * timeline shows the subtitle at its time.
     */
    public void onSubtitleSaved(boolean ended) {
        if (ended) {
            dismissSubtitle();
            presenter.resetEditState();
        }
        reloadTimeline();
    }

    public void dismissSubtitle() {
        closeFragmentOfType(AddTextFragment.class);
    }

    // endregion

    // region tools

    public void openTrimVideo(int clipId) {
        showTool(TrimVideoFragment.newInstance(clipId));
    }

    public void openSpeedVideo(int clipId) {
        showTool(SpeedVideoFragment.newInstance(clipId));
    }

    public void openResizeVideo(int clipId) {
        showTool(ResizeVideoFragment.newInstance(clipId));
    }

    public void openAdjustDisplay(int clipId) {
        showTool(AdjustDisplayFragment.newInstance(clipId));
    }

    public void openTiltShift(int clipId) {
        showTool(TiltShiftFragment.newInstance(clipId));
    }

    public void showTransitionPicker() {
        pausePlayerIfPlaying();
        TransitionPickerFragment fragment = new TransitionPickerFragment();
        fragment.setListener(new TransitionPickedListener(this));
        showPanel(fragment);
    }

    /**
     * Deletes the selected sound or subtitle, or opens the page that deletes clips.
     */
    public void onDeleteRequested() {
        pausePlayerIfPlaying();
        if (presenter.getSelectedItem() != null) {
            presenter.removeSelectedItem();
            return;
        }
        VideoClip clip = presenter.getCurrentClip();
        showTool(DeleteClipsFragment.newInstance(clip != null ? clip.getId() : -1));
    }

    /**
     * The user asked to share the app instead of unlocking a tool.
     */
    public void openShareScreen() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.edit_share_app_text,
                "https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(Intent.createChooser(intent, getString(R.string.edit_share_app_title)));
    }

    /**
     * The unlock dialog has closed after its ad. Posted, so the caller records the tool to replay
     * before the presenter replays it.
     */
    public void onSaveComplete() {
        mRootView.post(() -> presenter.onAdsClosed());
    }

    /**
     * A tool, bar or panel that opens closes the bar showing.
     */
    private void showTool(Fragment fragment) {
        pausePlayerIfPlaying();
        closeBar();
        replaceFragmentCommit(R.id.fragmentContainer, fragment, false, true);
    }

    /**
     * Bars go on the back stack: their buttons close them with onBackPressed.
     */
    private void showBar(Fragment fragment) {
        closeBar();
        replaceFragmentCommit(R.id.fragmentContainer, fragment, true, true);
    }

    private void showPanel(Fragment fragment) {
        closeBar();
        replaceFragmentCommit(R.id.full_screen_fragment_container, fragment, false, true);
    }

    /**
     * Closes the bar showing, if any, with its back stack entry: bars are the only fragments
     * there.
     */
    private void closeBar() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popBackStack();
        }
    }

    public void hideFragment(Fragment fragment) {
        removeFragmentAnimated(fragment);
    }

    private <T extends Fragment> T findFragment(Class<T> type) {
        for (int id : new int[]{R.id.fragmentContainer, R.id.full_screen_fragment_container}) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(id);
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private void closeFragmentOfType(Class<? extends Fragment> type) {
        Fragment fragment = findFragment(type);
        if (fragment != null) {
            removeFragmentAnimated(fragment);
        }
    }

    /**
     * Closes every tool page, bar and panel without applying them; the selection stays.
     */
    public void closeAllPanels() {
        popBackStack();
        removeFragmentAnimated(getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
        removeFragmentAnimated(getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment_container));
    }

    private boolean hasOpenPanel() {
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null
                || getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment_container) != null;
    }

    // endregion

    // region adding clips

    public void onAddVideoClipClicked() {
        pausePlayerIfPlaying();
        VideoPickerFragment fragment = new VideoPickerFragment();
        fragment.setListener(new VideoPickerListener(this));
        showPanel(fragment);
    }

    public void onRecordNewClicked() {
        recordNewVideo();
    }

    public void onImportClipClicked() {
        importFromGallery();
    }

    public void recordNewVideo() {
        saveCurrentClipPosition();
        startActivityForResult(CameraActivity.createIntent(this, project.getId(),
                project.getOrientation().ordinal()), REQUEST_CAMERA);
    }

    /**
     * The gallery adds the chosen clips to the active project itself, after the selected clip.
     */
    public void importFromGallery() {
        saveCurrentClipPosition();
        VideoProjectScope.getInstance().setActiveProject(this, project);
        VideoClip clip = presenter.getCurrentClip();
        Intent intent = new Intent(this, GalleryPickerActivity.class);
        intent.putExtra("clip_pos", clip != null ? clip.getOrder() + 1 : project.getClipList().size());
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            // The toolbar's order and items may have changed.
            presenter.refresh();
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_GALLERY:
                Bundle galleryBundle = data.getBundleExtra("videoshop_gallery_bundle");
                onClipsImported(galleryBundle != null ? galleryBundle.getIntegerArrayList("videoshop_gallery_videos") : null);
                break;
            case REQUEST_CAMERA:
                addRecordings(data.getStringExtra("recordings"));
                break;
            case REQUEST_SOUND_MUSIC:
            case REQUEST_SOUND_TRACKS:
            case REQUEST_SOUND_EFFECTS:
                addSound(data);
                break;
            case REQUEST_SUBTITLE:
                // An empty text comes back without extras: the subtitle stays empty.
                if (data.hasExtra("videoshop_subtitle_text")) {
                    presenter.editSubtitle(data.getStringExtra("videoshop_subtitle_text"),
                            data.getIntExtra("videoshop_subtitle_color", Color.WHITE),
                            data.getIntExtra("videoshop_subtitle_font", 0));
                }
                break;
        }
    }

    /**
     * Reads the project again from the database, with the clips just added (their ids in clipIds),
     * logs the import and shows the project.
     */
    private void onClipsImported(List<Integer> clipIds) {
        try {
            project.refresh();
        } catch (SQLException e) {
            Logger.error(e);
        }
        if (clipIds != null) {
            List<VideoClip> imported = new ArrayList<>();
            for (VideoClip clip : project.getClipList()) {
                if (clipIds.contains(clip.getId())) {
                    imported.add(clip);
                }
            }
            presenter.importClips(imported);
        }
        reloadTimeline();
    }

    /**
     * Adds the camera's recordings after the selected clip.
     */
    private void addRecordings(String json) {
        if (json == null) {
            return;
        }
        VideoClip clip = presenter.getCurrentClip();
        AddRecordingsTask task = new AddRecordingsTask(this, project,
                clip != null ? clip.getOrder() + 1 : project.getClipList().size());
        task.setRecordings(parseRecordings(json));
        task.setListener(new RecordingsImportListener());
        task.execute();
    }

    /**
     * Reads the recordings the camera wrote with Recordings.toJson.
     */
    private List<Recordings.Recording> parseRecordings(String json) {
        List<Recordings.Recording> recordings = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject recordingJson = array.getJSONObject(i);
                Recordings.Recording recording = new Recordings.Recording();
                recording.mode = RecordMode.valueOf(recordingJson.getString("mode"));
                recording.isSquare = recordingJson.getBoolean("isSquare");
                recording.fromFrontalCamera = recordingJson.getBoolean("fromFrontalCamera");
                recording.deviceOrientation = recordingJson.getInt("deviceOrientation");
                JSONArray files = recordingJson.getJSONArray("files");
                for (int j = 0; j < files.length(); j++) {
                    recording.addFile(files.getString(j));
                }
                recordings.add(recording);
            }
        } catch (JSONException e) {
            Logger.error(e);
        }
        return recordings;
    }

    /**
     * Adds a sound from the sound picker at the time the picker was opened at.
     */
    private void addSound(Intent data) {
        int duration = data.getIntExtra("videoshop_audio_duration", -1);
        int offsetStart = data.getIntExtra("videoshop_audio_offset_start", 0);
        int offsetEnd = data.getIntExtra("videoshop_audio_offset_end", duration);
        TimelineItem item = presenter.importAudio(data.getStringExtra("videoshop_audio_file"),
                data.getIntExtra("videoshop_audio_type", 0),
                data.getStringExtra("videoshop_audio_title"),
                data.getLongExtra("videoshop_audio_time", 0L),
                offsetEnd - offsetStart,
                data.getIntExtra("videoshop_audio_fade_in", 0),
                data.getIntExtra("videoshop_audio_fade_out", 0),
                100,
                offsetStart);
        if (item != null) {
            loadSounds();
            setTimelineItem(item);
            reloadTimeline();
        }
    }

    /**
     * Shows the project with the recorded clips once they are added.
     */
    private class RecordingsImportListener implements
            com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter.ImportListener {
        @Override
        public void onComplete() {
        }

        @Override
        public void onClipsLoaded(List<VideoClip> clips, boolean isCorrect) {
            List<Integer> clipIds = new ArrayList<>();
            for (VideoClip clip : clips) {
                clipIds.add(clip.getId());
            }
            onClipsImported(clipIds);
        }

        @Override
        public void onError(Exception e) {
            Logger.error(e);
            showErrorMessage(R.string.error_import);
        }
    }

    // endregion

    // region player

    private long getCurrentTime() {
        return playerView != null ? playerView.getAbsoluteCurrentTime() : 0L;
    }

    public void pausePlayerIfPlaying() {
        if (playerView != null) {
            playerView.pause();
        }
        new StopPlaybackRunnable(this).run();
    }

    /**
     * Plays from the start of the timeline again, with the project as it is now.
     */
    public void resetPlayback() {
        if (playerView != null) {
            playerView.setProject(project);
            playerView.reload();
        }
    }

    /**
     * A tool page that set the player up for itself has closed: the player plays the project
     * again for the editor, with the editor's listeners, and the timeline shows the project as
     * the page left it.
     */
    public void takeBackPlayer() {
        if (playerView != null) {
            playerView.setVideoPlayerViewListener(new PlayerCallback(this));
            playerView.setGlPlayerListener(new PlaybackProgressListener());
            playerView.setAutoPlay(false);
            playerView.setStartTime(0);
            playerView.setEndTime(-1);
            applyChanges();
        }
    }

    public void saveCurrentClipPosition() {
        if (playerView != null && playerView.getCurrentClip() != null) {
            savedClipId = playerView.getCurrentClip().getId();
            savedClipTime = playerView.getCurrentTime();
        }
    }

    public void releasePlayer() {
        if (playerView != null) {
            playerView.release();
            playerContainer.removeView(playerView);
            playerView = null;
        }
    }

    /**
     * Puts the player back on the clip and time kept by saveCurrentClipPosition.
     */
    private void restorePlayer() {
        if (playerView == null && project != null) {
            createPlayer();
        }
        if (playerView != null && savedClipId != -1) {
            for (VideoClip clip : project.getClipList()) {
                if (clip.getId() == savedClipId) {
                    playerView.seekTo(clip, savedClipTime);
                    break;
                }
            }
            savedClipId = -1;
        }
    }

    private void updateTimelinePosition() {
        timelinePositionTextView.setText(TimeFormatter.format(getCurrentTime()));
    }

    public void updateFullscreenTime() {
        if (playerView != null && project != null) {
            fullscreenTimeLeftTextView.setText(TimeFormatter.format(playerView.getAbsoluteCurrentTime()));
            fullscreenTimeRightTextView.setText(TimeFormatter.format(project.getDuration() - playerView.getAbsoluteCurrentTime()));
        }
    }

    public void updateFullscreenSeek() {
        if (playerView != null) {
            fullscreenSeekBar.setProgress(playerView.getAbsolutePercentTime());
        }
        updateFullscreenTime();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Fullscreen shows only the player, with the seek bar over it, and lets the screen turn.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        int editorVisibility = fullscreen ? View.GONE : View.VISIBLE;
        topBar.setVisibility(editorVisibility);
        mBottomContainer.setVisibility(editorVisibility);
        fullscreenBarLayout.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            updateFullscreenSeek();
            mRootView.post(new LockOrientationRunnable(this));
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onFullscreenClicked() {
        setFullscreen(true);
    }

    public void onFullscreenBarDoneClicked() {
        pausePlayerIfPlaying();
        setFullscreen(false);
    }

    // endregion

    // region top bar

    public void onBackButtonClicked() {
        onBackPressed();
    }

    public void onSettingsButtonClicked() {
        pausePlayerIfPlaying();
        startActivityForResult(SettingsActivity.createIntent(this), REQUEST_SETTINGS);
    }

    public void onDeleteClicked() {
        presenter.delete();
    }

    public void onUndoClicked() {
        presenter.undo();
    }

    /**
     * Goes on to styling the project.
     */
    public void onNextButtonClicked() {
        if (project == null || !project.hasClips()) {
            return;
        }
        pausePlayerIfPlaying();
        VideoProjectScope.getInstance().setActiveProject(this, project);
        startActivity(ChooseStyleActivity.createIntent(this));
    }

    @Override
    public void onBackPressed() {
        if (fullscreen) {
            onFullscreenBarDoneClicked();
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        if (hasOpenPanel()) {
            DialogHelper.showConfirmDialog(this, R.string.edit_discard_title, R.string.edit_discard_message,
                    new ConfirmDialogListener(this));
            return;
        }
        // With no projects screen behind, leaving the editor opens it.
        if (getIntent().getBooleanExtra(EXTRA_EXIT, false)) {
            startActivity(new Intent(this, ProjectsActivity.class));
        }
        finish();
    }

    // endregion

    // region editor access for the tool pages

    public VideoProject getProject() {
        return project;
    }

    public VideoTimelineView getTimelineView() {
        return videoTimelineView;
    }

    public List<VideoFrame> getFrames() {
        return presenter.getFrames();
    }

    public VideoPlayerView getVideoPlayer() {
        return playerView;
    }

    /**
     * The timeline keeps the selected subtitle or sound.
     */
    public VideoTimelineView getPreviewController() {
        return videoTimelineView;
    }

    /**
     * The timeline position (a fractional frame index) of a time in ms; past the end of the
     * timeline it is the frame count.
     */
    public float timeToPosition(long time) {
        List<VideoFrame> frames = presenter.getFrames();
        if (frames == null) {
            return 0f;
        }
        for (int i = 0; i < frames.size(); i++) {
            VideoFrame frame = frames.get(i);
            if (time < frame.getDurationBefore() + frame.getDuration()) {
                return i + (float) Math.max(0L, time - frame.getDurationBefore()) / frame.getDuration();
            }
        }
        return frames.size();
    }

    /**
     * The time in ms at a timeline position; timeToPosition's inverse.
     */
    public long positionToTime(float position) {
        List<VideoFrame> frames = presenter.getFrames();
        if (frames == null || frames.isEmpty()) {
            return 0L;
        }
        int index = Math.max(0, Math.min((int) position, frames.size() - 1));
        VideoFrame frame = frames.get(index);
        return frame.getDurationBefore() + (long) ((position - index) * frame.getDuration());
    }

    /**
     * Shows the project at time ms, in the player and on the timeline.
     */
    public void seekTo(long time) {
        if (playerView != null && project != null) {
            for (VideoClip clip : project.getClipList()) {
                if (time < clip.getSecondsBefore() + clip.getDuration()) {
                    playerView.seekTo(clip, time - clip.getSecondsBefore());
                    break;
                }
            }
        }
        videoTimelineView.scrollToPosition(timeToPosition(time));
    }

    /**
     * A tool page has written its change to the project: the screen shows the project again.
     */
    public void applyChanges() {
        resetPlayback();
        reloadTimeline();
    }

    /**
     * A tool page was left without applying: the player plays the project as it is.
     */
    public void discardChanges() {
        resetPlayback();
    }

    /**
     * A tool has changed the frame shape of the project; the player is made again for it.
     */
    public void setOrientation(VideoOrientation.Orientation orientation) {
        project.setOrientation(orientation);
        try {
            project.update();
        } catch (SQLException e) {
            Logger.error(e);
        }
        releasePlayer();
        createPlayer();
    }

    // endregion

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
            restorePlayer();
            mRootView.post(refreshTask);
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            mRootView.removeCallbacks(refreshTask);
            pausePlayerIfPlaying();
            presenter.release();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        frameHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
