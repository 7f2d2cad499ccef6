/*
 * Drives the video editing screen: it loads or creates the active project, tracks what the user
 * has selected, decides which toolbar tools are enabled, and runs edits such as rotate, flip,
 * reverse, trim and duration changes. The selection is either a clip (currentClip) or a subtitle
 * or sound on the timeline (currentItem); setCurrentItem clears the clip and resetEditState clears
 * the item. Most edits are reactive chains that first save the project through the repository,
 * then do the work on a background scheduler, then hand the result to a small observer class on
 * the main thread that is registered with addSubscription. buildFrames lays out the timeline: the
 * frames of all clips, subtitle and sound items placed at fractional frame positions, and two time
 * marks. init must run before the tool methods and start before frame loading, as they create
 * toolItems, the project and frameLoader.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.VideoShortDurationException;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift.TiltShiftFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoFrameLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.Action;
import unnamed.Analytics;
import unnamed.AudioTimelineItem;
import unnamed.AudioTrackLoader;
import unnamed.BasePresenter;
import unnamed.ClipRepository;
import unnamed.Completable;
import unnamed.Database;
import unnamed.ErrorAction;
import unnamed.FeatureGate;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.MainThread;
import unnamed.MediaConverter;
import unnamed.Observable;
import unnamed.ProjectManager;
import unnamed.ProjectRegistry;
import unnamed.Schedulers;
import unnamed.SoundTrackManager;
import unnamed.Subscription;
import unnamed.SubtitleManager;
import unnamed.SubtitleTimelineItem;
import unnamed.TaskRunner;
import unnamed.TimelineItem;
import unnamed.ToolSource;
import unnamed.ToolEntry;
import unnamed.ToolItem;
import unnamed.ToolItemLoader;
import unnamed.ToolbarItem;
import unnamed.TransitionHelper;

/**
 * Presenter bound to EditVideoActivity through BasePresenter; getView() is the attached activity,
 * and the subscriptions added here are held by the base class.
 */
public class EditVideoPresenter extends BasePresenter<EditVideoActivity> {

    /**
     * Enable masks for the toolbar, one per MediaType, each with 13 entries indexed by
     * ToolItem.getIndex() rather than by position in toolItems. updateToolVisibility picks one and
     * copies its entries onto every tool item. An index of 13 or more would overrun any of them.
     */
    private boolean[] noneMask = new boolean[]{false, true, false, true, false, false, false, true, false, false, false, false, false};
    private boolean[] videoMask = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true};
    private boolean[] photoMask = new boolean[]{true, true, false, true, true, true, false, true, false, true, true, true, true};
    private boolean[] transitionMask = new boolean[]{false, true, false, true, false, true, false, true, false, false, false, false, false};
    private boolean[] textMask = new boolean[]{false, false, false, false, false, false, false, false, false, true, false, false, false};
    private boolean[] soundMask = new boolean[]{false, false, true, false, false, false, false, false, true, true, false, false, false};

    /**
     * Snapshot of the project's clip list made by copyClips; it only changes when updateClipList
     * runs, so it can lag behind project.getClipList().
     */
    private List<VideoClip> clips;
    private ClipRepository clipRepository;
    /**
     * The open project; loadProject and createNewProject set it from VideoProjectScope, and undo
     * replaces it with the restored project.
     */
    VideoProject project;
    private VideoFrameLoader frameLoader;
    /**
     * Kind of clip that is selected; it picks the tool mask. selectClip sets it from the clip type
     * and resetEditState puts it back to NONE.
     */
    MediaType mediaType = MediaType.NONE;
    AudioTrackLoader audioTrackLoader;
    SoundTrackManager soundTrackManager;
    SubtitleManager subtitleManager;
    /**
     * Selected timeline item (subtitle or sound); null when a clip or nothing is selected. Trim,
     * reverse, copy and remove all branch on it first.
     */
    TimelineItem currentItem;
    private ProjectManager projectManager;
    private AppPreferences preferences;
    /**
     * Read by onAdsClosed to resume the tool that was gated; in this class only the tilt-shift
     * tool sets it.
     */
    EditTool editTool = EditTool.TOOL_NONE;
    /**
     * Selected clip; null after clearSelection or setCurrentItem. Several tool cases in
     * onToolClicked read its id without a null check.
     */
    VideoClip currentClip;
    Database database;

    private ToolItemLoader toolItemLoader;
    private List<ToolItem> toolItems;

    /**
     * Two fractional frame positions written by buildFrames: index 0 where the timeline reaches
     * 60000, index 1 where it reaches 10000; -1 if the timeline is shorter.
     */
    float[] framePositions;
    /**
     * Frame list that getTimeForPosition indexes into; it must be set before positions are
     * converted to times.
     */
    List<VideoFrame> frames;
    /**
     * Subtitle and sound items placed on the timeline; buildFrames replaces the list, and
     * createTimelineItem adds to it without duplicates.
     */
    List<TimelineItem> timelineItems;
    /**
     * Gate for releaseItem: while it is false, letting go of an item saves nothing. setCurrentItem
     * clears it on every selection.
     */
    boolean busy;

    /**
     * Tool waiting on FeatureGate; onAdsClosed runs the matching action, and TOOL_NONE does
     * nothing there.
     */
    enum EditTool {
        TOOL_VOICE,
        TOOL_FLIP,
        TOOL_REVERSE,
        TOOL_NONE,
        TOOL_TILT_SHIFT
    }

    /**
     * Only stores dependencies; the project, managers and tool list stay null until start and init
     * run.
     */
    public EditVideoPresenter(ClipRepository clipRepository, Database database, AppPreferences preferences) {
        this.clipRepository = clipRepository;
        this.database = database;
        this.preferences = preferences;
        this.projectManager = ProjectManager.getInstance();
    }

    /**
     * Rejects clips of 50 or less in duration and shows a dialog as it does so, so canTrim and
     * canReverse can pop up a message just by being asked. Needs currentClip to be non-null.
     */
    private boolean isDurationValid() {
        if (currentClip.getDuration() <= 50) {
            getView().showMessageDialog(R.string.error_title, R.string.edit_video_not_valid);
            return false;
        }
        return true;
    }

    public VideoProject getProject() {
        return project;
    }

    /**
     * Writes the project as it is now: its clips in their order, its sounds, the subtitle being
     * edited and the project itself.
     */
    public void saveProject() {
        saveClipOrder();
        saveAudioTracks();
        if (subtitleManager != null) {
            subtitleManager.saveCurrent();
        }
        try {
            project.update();
        } catch (SQLException e) {
            Logger.error(e);
        }
    }

    /**
     * Copies the selection: with a timeline item selected it goes through applyItem, otherwise the
     * current clip is reloaded as a copy. Sound playback is stopped and the player paused first so
     * neither runs while the project changes.
     */
    private void copyClip() {
        Logger.debug("Copy video clip");
        soundTrackManager.clear();
        getView().pausePlayerIfPlaying();
        if (currentItem != null) {
            applyItem(currentItem);
        } else {
            reloadClip(currentClip);
        }
    }

    /**
     * Builds a fresh project from the activity context, makes it the active one in the scope, then
     * goes through the same loadProject path as edit mode.
     */
    private void createNewProject() {
        VideoProject project = VideoClipImporter.createProject((Context) getView());
        VideoProjectScope.getInstance().setActiveProject(getView(), project);
        loadProject();
    }

    /**
     * Called by saveProject and by commitClipMove before a swap, so that the stored orders match
     * the clips list.
     */
    final void saveClipOrder() {
        int index = 0;
        // Orders are rewritten as 0..n-1 in list order. A failed update is logged and the loop
        // goes on, so orders can end up partly saved.
        for (VideoClip clip : clips) {
            clip.setOrder(index++);
            try {
                clip.update();
            } catch (SQLException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Rebuilds the tool list from the loader and applies the current mask before passing it to the
     * view, so freshly loaded items do not keep stale enable flags.
     */
    public void refresh() {
        buildToolItems();
        updateToolVisibility(mediaType);
        getView().setEditItems(toolItems);
    }

    /**
     * Clears both the clip and the item selection, and the toolbar drops back to the NONE mask.
     */
    public void clearSelection() {
        currentClip = null;
        resetEditState();
    }

    public VideoClip getCurrentClip() {
        return currentClip;
    }

    /**
     * A failed save is only logged; callers carry on as if the sounds were stored.
     */
    final void saveAudioTracks() {
        try {
            audioTrackLoader.save();
        } catch (SQLException e) {
            Logger.error(e);
        }
    }

    /**
     * Subscribes with no observer, so results and errors of the load are not handled here; nothing
     * happens until a project is loaded.
     */
    private void reloadClips() {
        if (project != null) {
            addSubscription(clipRepository.loadClips(project).subscribe());
        }
    }

    /**
     * Drops the timeline item selection and mask but leaves currentClip as it is; clearSelection
     * clears both.
     */
    final void resetEditState() {
        currentItem = null;
        mediaType = MediaType.NONE;
        updateToolVisibility(mediaType);
        getView().notifyEditItemsChanged();
    }

    /**
     * The mask only changes when the clip type differs from the current mediaType. A video clip
     * picked while mediaType is already VIDEO falls through and just refreshes the same mask;
     * currentItem is not cleared here.
     */
    public void selectClip(VideoClip clip) {
        currentClip = clip;
        if (clip.getType() == VideoClip.TYPE_VIDEO && mediaType != MediaType.VIDEO) {
            mediaType = MediaType.VIDEO;
            updateToolVisibility(mediaType);
            getView().notifyEditItemsChanged();
            return;
        }
        if (clip.getType() == VideoClip.TYPE_PHOTO && mediaType != MediaType.PHOTO) {
            mediaType = MediaType.PHOTO;
            updateToolVisibility(mediaType);
            getView().notifyEditItemsChanged();
            return;
        }
        // Type 2 is treated as a transition, the same check isActiveClipNotTransition uses; other
        // types keep the previous mediaType.
        if (clip.getType() == 2 && mediaType != MediaType.TRANSITION) {
            mediaType = MediaType.TRANSITION;
        }
        updateToolVisibility(mediaType);
        getView().notifyEditItemsChanged();
    }

    private boolean isAudioSelected() {
        return currentItem instanceof AudioTimelineItem;
    }

    public boolean isSubtitleSelected() {
        return currentItem instanceof SubtitleTimelineItem;
    }

    private boolean noItemSelected() {
        return currentItem == null;
    }

    private boolean hasActiveClip() {
        return currentClip != null;
    }

    /**
     * Both clip-type checks dereference currentClip, so callers test hasActiveClip first, as the
     * guard order in canTrim and rotateClip does.
     */
    private boolean isActiveClipNotPhoto() {
        return currentClip.getType() != VideoClip.TYPE_PHOTO;
    }

    private boolean isActiveClipNotTransition() {
        return currentClip.getType() != 2;
    }

    /**
     * setCurrentItem runs first and clears the clip selection; then the item's data makes the
     * subtitle or the sound current and opens its editor. Data of any other type only changes the
     * selection.
     */
    public void selectItem(TimelineItem item, boolean force) {
        setCurrentItem(item, force);
        Object data = item.getData();
        if (data instanceof SubtitleData) {
            SubtitleData subtitle = (SubtitleData) data;
            subtitleManager.setCurrent(subtitle);
            getView().setSubtitleText(subtitle);
        } else if (data instanceof AudioData) {
            getSoundTrackManager().setAudio((AudioData) data);
            getSoundTrackManager().show();
            getView().showSoundBar();
        }
    }

    /**
     * A new list, so later edits to the project's own list don't change clips until updateClipList
     * is called again; with no project the snapshot is empty.
     */
    private List<VideoClip> copyClips() {
        List<VideoClip> copy = new ArrayList<>();
        if (project != null) {
            copy.addAll(project.getClipList());
        }
        Logger.verbose("updated count to %d", copy.size());
        return copy;
    }

    /**
     * Positions past the end give null instead of an exception; a negative position still throws
     * from the list.
     */
    public VideoClip getClipAt(int position) {
        return position < clips.size() ? clips.get(position) : null;
    }

    /**
     * With no active project the error is logged and the activity is asked to close, but the
     * calling method goes on after this returns.
     */
    private void loadProject() {
        project = VideoProjectScope.getInstance().getActiveProject(getView());
        if (project != null) {
            checkClipFiles(project);
        } else {
            Logger.error(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            getView().closeActivity();
        }
    }

    /**
     * Transitions are skipped because they have no video file; the first clip whose file is gone
     * produces the dialog.
     */
    private void checkClipFiles(VideoProject project) {
        if (project != null) {
            for (VideoClip clip : project.getClipList()) {
                if (clip.isTransition() || clip.isVideoFileExist()) {
                    continue;
                }
                getView().showMessageDialog(R.string.error_title, R.string.video_not_exist_dialog_title);
                return;//show only one message
            }
        }
    }

    /**
     * Rotation needs a selected clip, no selected timeline item and a clip that is not a
     * transition; otherwise the tap is ignored.
     */
    private void rotateClip() {
        if (!hasActiveClip() || !noItemSelected() || !isActiveClipNotTransition()) {
            return;
        }

        // The project is saved first, then the rotation runs on the io scheduler with the current
        // frames, ReloadOnSuccess runs on that same thread, and errors and the progress hide come
        // on the main thread, whether it succeeds or fails.
        Observable observable = clipRepository.saveProject(project)
                .observeOn(Schedulers.io())
                .flatMap(clipRepository.rotateClip(currentClip, frames))
                .doOnNext(new ReloadOnSuccess(this))
                .observeOn(MainThread.get())
                .doOnError(errorHandler(R.string.processing))
                .doFinally(createHideProgressAction());

        RotateAngleObserver observer = new RotateAngleObserver(this);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Shared error step for the edit chains; the title resource is passed to ItemSelectConsumer
     * for the message it shows.
     */
    private ErrorAction<Subscription> errorHandler(int title) {
        return new ItemSelectConsumer(this, title);
    }

    /**
     * Same guards as rotateClip. After the save, the clip's frames are loaded on io and
     * FlipSaveConsumer handles them before the timeline refresh on the main thread.
     */
    final void flipClip() {
        Logger.debug("flipVideoClip");
        if (!hasActiveClip() || !noItemSelected() || !isActiveClipNotTransition()) {
            return;
        }

        Observable observable = clipRepository.saveProject(project)
                .observeOn(Schedulers.io())
                .flatMap(clipRepository.loadFrames(currentClip))
                .doOnNext(new FlipSaveConsumer(this))
                .observeOn(MainThread.get())
                .doOnError(errorHandler(R.string.processing))
                .doFinally(createHideProgressAction());
        TimelineRefreshObserver observer = new TimelineRefreshObserver(this);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Reload chain used for copying a clip: the repository reloads the clip into the project after
     * the save, ClipCopyConsumer handles it off the main thread, and ClipSelectObserver takes the
     * result.
     */
    private void reloadClip(final VideoClip clip) {
        Observable observable = clipRepository.saveProject(project)
                .observeOn(Schedulers.io()).flatMap(clipRepository.reloadClip(project, clip))
                .doOnNext(new ClipCopyConsumer(this, clip))
                .observeOn(MainThread.get())
                .doOnError(errorHandler(R.string.processing))
                .doFinally(createHideProgressAction());
        ClipSelectObserver observer = new ClipSelectObserver(this);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Sound playback is stopped, the player paused and temp files cleaned before reversing. A
     * selected sound is reversed in preference to the clip; with neither selected nothing happens.
     */
    final void reverseClip() {
        soundTrackManager.clear();
        getView().pausePlayerIfPlaying();
        FileUtils.cleanTemp(1);
        if (currentItem instanceof AudioTimelineItem) {
            reverseAudio(((AudioData) currentItem.getData()));
        } else if (hasActiveClip()) {
            exportReverse(currentClip);
        }
    }

    private void reverseAudio(AudioData audio) {
        // Sounds of type 1 or 2 are refused with a dialog and no conversion runs.
        if (audio.getType() == 2 || audio.getType() == 1) {
            getView().showMessageDialog(R.string.error, R.string.error_sound_cant_reverse);
            return;
        }
        // The output name is fixed, so each reverse in a project writes to the same path;
        // SaveAudioObserver gets that path together with the source sound.
        String path = FileUtils.getProjectAudioPath(project.getId(), "_videoshop_reverse_.aac");
        MediaConverter converter = new MediaConverter();
        Observable observable = clipRepository.saveProject(project)
                .observeOn(Schedulers.computation())
                .flatMap(converter.reverseAudio(audio.getFile(), path))
                .observeOn(MainThread.get())
                .doOnError(errorHandler(R.string.export_audio_error_title));
        SaveAudioObserver observer = new SaveAudioObserver(this, audio, path);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Video reverse runs on the computation scheduler to a fixed path in the project video folder;
     * ExportVideoObserver gets the path and the source clip, which importReversedClip needs.
     */
    private void exportReverse(VideoClip clip) {
        String path = FileUtils.getProjectVideoPath(project.getId(),
                "_videoshop_reverse_.mp4");
        MediaConverter converter = new MediaConverter();
        Observable observable = clipRepository.saveProject(project)
                .observeOn(Schedulers.computation())
                .flatMap(converter.reverseVideo(clip.getFile(), path))
                .observeOn(MainThread.get())
                .doOnError(errorHandler(R.string.export_video_error_title));
        ExportVideoObserver observer = new ExportVideoObserver(this, path, clip);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Selecting an item always deselects the clip, in the presenter and in the view, and clears
     * busy. A null item just leaves nothing selected; otherwise TrackTypeCallback runs on the
     * computation scheduler and FinishProgressAction follows on the main thread.
     */
    public void setCurrentItem(TimelineItem item, boolean deselect) {
        currentClip = null;
        getView().setSelectedClip(null);
        currentItem = item;
        this.busy = false;
        if (item != null) {
            addSubscription(Completable.create(new TrackTypeCallback(this, item, deselect))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(MainThread.get())
                    .subscribe(new FinishProgressAction(this)));
        }
    }

    /**
     * The duration check comes last, so its dialog only appears when the other conditions already
     * hold.
     */
    public boolean canReverse() {
        return noItemSelected() && hasActiveClip() && isActiveClipNotTransition()
                && (isDurationValid());
    }

    /**
     * Like canReverse but photos are also excluded, as only video can be trimmed this way.
     */
    public boolean canTrim() {
        return noItemSelected() && hasActiveClip() && isActiveClipNotPhoto()
                && isActiveClipNotTransition() && isDurationValid();
    }

    /**
     * A selected sound opens the sound trim editor; otherwise the video trim opens only if canTrim
     * passes, which can show the short-duration dialog.
     */
    private void trim() {
        if (isAudioSelected()) {
            getView().trimSoundEdit((AudioData) currentItem.getData());
        } else if (canTrim()) {
            getView().openTrimVideo(currentClip.getId());
        }
    }

    /**
     * ImportClipsTask runs on io; the subscription has no observer, so outcomes are not reported
     * back here.
     */
    public void importClips(List<VideoClip> clipList) {
        addSubscription(Observable.create(new ImportClipsTask(this, clipList))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThread.get())
                .subscribe());
    }

    /**
     * FrameLoader runs on io and FrameLoadObserver hands the result to the callback on the main
     * thread.
     */
    public void requestFrames(FrameCallback callback) {
        Observable observable = Observable.create(new FrameLoader(this))
                .observeOn(MainThread.get())
                .subscribeOn(Schedulers.io());
        FrameLoadObserver observer = new FrameLoadObserver(this, callback);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Adds the subtitle to the manager, then places the manager's current subtitle on the
     * timeline; null if its start lies beyond every clip.
     */
    public TimelineItem findSubtitleItem(SubtitleData data) {
        subtitleManager.addSubtitle(data);
        return findItemForSubtitle(subtitleManager.getCurrent());
    }

    /**
     * Synchronized with createTimelineItem so item additions don't mix with a rebuild. Throws a
     * RuntimeException when a clip has no frames and generating them fails.
     */
    final synchronized List<VideoFrame> buildFrames() {
        List<VideoFrame> frames = new ArrayList<>();
        // Timeline items are rebuilt from scratch on every call, in a new list, as the timeline
        // may be showing the last one; builds and readers take turns on the presenter. Both marks
        // in framePositions start at -1 and keep that value if the timeline never reaches them.
        timelineItems = new ArrayList<>();
        framePositions = new float[]{-1, -1};
        int frameIndex = 0;
        long previousItemsDuration = 0L;
        int clipFrameIndex = 0;
        int clipFramesCount;
        long clipStartTime = 0L;
        // clipFrameIndex and clipStartTime are running totals that include the clip being read, so
        // inside the frame loop they hold the frame count and end time of the current clip, not
        // its start. E.g. clips of 8000 and 5000 with 6 and 3 frames give 9 and 13000 while
        // reading the second clip.
        for (VideoClip clip : project.getClipList()) {
            clipFramesCount = clip.getVideoFrames().size();
            Logger.verbose("clip duration: %d, clipFramesCount: %d", clip.getDuration(), clipFramesCount);
            // A clip without frames gets them generated here, and the count is read again so the
            // totals and singleFrame use the new frames.
            if (clipFramesCount == 0) {
                try {
                    VideoClipManager.generateVideoFrames(clip);
                    clipFramesCount = clip.getVideoFrames().size();
                } catch (SQLException e) {
                    throw new RuntimeException("Can't generate video frames");
                }
            }
            clipFrameIndex += clipFramesCount;
            clipStartTime += clip.getDuration();
            int frameRelativeIndex = 0;
            boolean singleFrame = clipFramesCount == 1;
            for (VideoFrame frame : clip.getVideoFrames()) {
                frameRelativeIndex++;
                try {
                    // Refresh failures are printed and ignored; the frame is still laid out with
                    // whatever clip data it holds.
                    frame.getVideoClip().refresh();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // The return values are dropped; the item lists are filled as a side effect when
                // createTimelineItem adds each placed item to timelineItems.
                checkSubtitlesForFrame(frame, previousItemsDuration, clip, clipStartTime, clipFramesCount, clipFrameIndex);
                checkSoundsForFrame(frame, previousItemsDuration, clip, clipStartTime, clipFramesCount, clipFrameIndex);
                setStartPosition(frame, frameIndex, previousItemsDuration);
                setEndPosition(frame, frameIndex, previousItemsDuration);
                frame.setDurationBefore(previousItemsDuration);
                frame.setOnlyOneInClip(singleFrame);
                // Only the last frame of each clip is marked; the others are not reset here, so
                // they keep whatever flag they already had.
                if (clipFramesCount == frameRelativeIndex) {
                    frame.setLastInClip(true);
                }
                // A recycled bitmap can't be drawn again, so it is dropped and the frame will need
                // a new picture.
                if (frame.getPicture() != null && frame.getPicture().isRecycled()) {
                    frame.setPicture(null);
                }
                frames.add(frame);
                // previousItemsDuration is the sum of frame durations so far, and it is the time
                // at which the next frame starts.
                previousItemsDuration += frame.getDuration();
                frameIndex++;
            }
        }
        Logger.verbose("updated frames count to %d", frameIndex);
        return frames;
    }

    private void checkSoundsForFrame(VideoFrame frame, long durationBefore, VideoClip clip, long clipStartTime, int clipFramesCount, int clipFrameIndex) {
        for (AudioData audio : project.getSoundList()) {
            findSoundItemInFrame(audio, frame, durationBefore, clip, clipStartTime, clipFramesCount, clipFrameIndex);
        }
    }

    /**
     * A sound matches the frame in which its start time falls, from durationBefore inclusive to
     * durationBefore plus the frame duration exclusive; the sound is then turned into a
     * frame-based position.
     */
    private TimelineItem findSoundItemInFrame(AudioData audio, VideoFrame frame, long durationBefore, VideoClip clip, long clipStartTime, int clipFramesCount, int clipFrameIndex) {
        if (audio.getStartTime() >= durationBefore
                && audio.getStartTime() < durationBefore + frame.getDuration()) {
            int framesCount = project.getVideoFramesCount();
            // Fraction of the way through the clip: clipStartTime here is the clip's end, so the
            // clip starts at clipStartTime minus its duration.
            float clipPositionVar = (float) (audio.getStartTime() - (clipStartTime - clip.getDuration())) / clip.getDuration();
            // clipLength is the clip duration divided by 2000, plus one, with the division done on
            // whole numbers before the float conversion.
            float clipLength = clip.getDuration() / 2000 + 1;
            float previousClipsFramesOffset = framesCount;
            float subclipPositionVar = clipPositionVar * clipLength / previousClipsFramesOffset;
            float previousClipsFrames = (clipFrameIndex - clipFramesCount) / previousClipsFramesOffset;
            // framesCount cancels out, leaving (frames before this clip) + fraction × clipLength.
            // E.g. 6 earlier frames, a clip from 8000 to 13000 (duration 5000) and a start at
            // 10500: fraction 0.5, clipLength 3, position 6 + 1.5 = 7.5.
            float targetPosition = (previousClipsFrames + subclipPositionVar) * framesCount;
            return createTimelineItem(audio, targetPosition);
        }
        return null;
    }

    /**
     * Same placement as for sounds, for every subtitle of the project; matches are added to
     * timelineItems by createTimelineItem.
     */
    private void checkSubtitlesForFrame(VideoFrame frame, long durationBefore, VideoClip clip, long clipStartTime, int clipFramesCount, int clipFrameIndex) {
        for (final SubtitleData subtitle : project.getSubtitleList()) {
            findSubtitleItemInFrame(subtitle, frame, durationBefore, clip, clipStartTime, clipFramesCount, clipFrameIndex);
        }
    }

    /**
     * Same rule and arithmetic as findSoundItemInFrame, but it builds a SubtitleTimelineItem.
     */
    private TimelineItem findSubtitleItemInFrame(SubtitleData subtitle, VideoFrame frame,
                                                 long durationBefore, VideoClip clip,
                                                 long clipStartTime, int clipFramesCount,
                                                 int clipFrameIndex) {
        if (subtitle.getStartTime() >= durationBefore
                && subtitle.getStartTime() < durationBefore + frame.getDuration()) {
            int framesCount = project.getVideoFramesCount();
            float clipPositionVar = (float) (subtitle.getStartTime() - (clipStartTime - clip.getDuration())) / clip.getDuration();
            float clipLength = clip.getDuration() / 2000 + 1;
            float previousClipsFramesOffset = framesCount;
            float subclipPositionVar = clipPositionVar * clipLength / previousClipsFramesOffset;
            float previousClipsFrames = (clipFrameIndex - clipFramesCount) / previousClipsFramesOffset;
            float targetPosition = (previousClipsFrames + subclipPositionVar) * framesCount;
            return createTimelineItem(subtitle, targetPosition);
        }
        return null;
    }

    private void setStartPosition(VideoFrame frame, int index, long durationBefore) {
        // Both bounds are inclusive, so a mark exactly on a frame boundary matches two frames; the
        // later write gives the same value. E.g. index 12, durationBefore 58000, frame duration
        // 4000: offset 0.5, mark 12.5.
        if (60000L >= durationBefore && 60000L <= durationBefore + frame.getDuration()) {
            float offset = (float) (60000L - durationBefore) / frame.getDuration();
            framePositions[0] = index + offset;
        }
    }

    /**
     * Same as setStartPosition for the 10000 mark, stored in framePositions[1].
     */
    private void setEndPosition(VideoFrame frame, int index, long durationBefore) {
        if (10000L >= durationBefore && 10000L <= durationBefore + frame.getDuration()) {
            float offset = (float) (10000L - durationBefore) / frame.getDuration();
            framePositions[1] = index + offset;
        }
    }

    /**
     * Any data that is not a SubtitleData is cast to AudioData, so other types throw here. A new
     * item is added only if the list doesn't already contain an equal one, but the new object is
     * returned either way.
     */
    private synchronized TimelineItem createTimelineItem(Object data, float position) {
        TimelineItem item;
        if (data instanceof SubtitleData) {
            item = new SubtitleTimelineItem((SubtitleData) data);
        } else {
            item = new AudioTimelineItem((AudioData) data);
        }
        item.setPosition(position);
        // timelineItems must be non-null; buildFrames, findItemForSubtitle and addSoundItem each
        // create it before calling.
        if (!timelineItems.contains(item)) {
            timelineItems.add(item);
        }
        return item;
    }

    /**
     * Swaps currentClip for the instance with the same id in the new snapshot, so edits reach the
     * listed object; if the id is no longer there the old object stays selected.
     */
    private void syncCurrentClip() {
        for (VideoClip clip : clips) {
            if (currentClip != null && currentClip.getId() == clip.getId()) {
                currentClip = clip;
            }
        }
    }

    /**
     * The order matters: the frame loader reads the project's id, so the project must be loaded or
     * created first, and the clips are only reloaded after that.
     */
    public void start(int mode) {
        setupMode(mode);
        initFrameLoader();
        reloadClips();
    }

    /**
     * Mode 0 creates a new project; any other value opens the active one. The view is told which
     * case applied once the managers exist.
     */
    private void setupMode(int mode) {
        if (mode != 0) {
            Logger.verbose("edit mode");
            loadProject();
        } else {
            Logger.verbose("create mode");
            createNewProject();
        }
        initSubtitleManager();
        initManagers();
        getView().onProjectReady(mode == 0);

    }

    /**
     * FileUtils.getProjectFolder is called for the project before loading starts; frames loaded
     * later are reported through FrameUpdateListener.
     */
    private void initFrameLoader() {
        frameLoader = new VideoFrameLoader();
        FileUtils.getProjectFolder(project.getId());
        frameLoader.setOnFrameLoadedListener(new FrameUpdateListener(this));
    }

    /**
     * audioTrackLoader is bound to the project here and again after undo, so its saves go to the
     * right project.
     */
    private void initManagers() {
        audioTrackLoader = new AudioTrackLoader();
        audioTrackLoader.setProject(project);
        soundTrackManager = new SoundTrackManager(getView());
    }

    /**
     * With no project the subtitle manager stays null, which is why saveProject and release check
     * it. Empty subtitles are removed from the project as soon as the manager exists.
     */
    private void initSubtitleManager() {
        if (project != null) {
            subtitleManager = new SubtitleManager(getView(), project);
            SubtitleManager.removeEmpty(project);
        } else {
            subtitleManager = null;
        }
    }

    /**
     * Must run before refresh, updateToolVisibility or onToolClicked, as it creates toolItemLoader
     * and toolItems.
     */
    public void init() {
        toolItemLoader = new ToolItemLoader(preferences);
        toolItems = new ArrayList<>(ToolbarItem.values().length);
        buildToolItems();
        updateToolVisibility(mediaType);
        getView().setBlockItems(toolItems);
    }

    /**
     * Only entries the loader marks enabled become tool items, so positions in toolItems can
     * differ from ToolbarItem order; each item keeps its own index for the masks.
     */
    private void buildToolItems() {
        List<ToolEntry> entries = toolItemLoader.load();
        toolItems.clear();
        for (ToolEntry entry : entries) {
            ToolbarItem item = entry.getTool();
            if (entry.isEnabled()) {
                toolItems.add(new ToolItem(item.getId(), item.getIconRes(), item.getTitleRes(), isToolUnavailable(item)));
            }
        }
    }

    void updateToolVisibility(MediaType type) {
        // The fresh array is only a fallback and every case replaces it; the chosen mask is
        // shared, so it must not be written through.
        boolean[] mask = new boolean[ToolbarItem.values().length];
        switch (type) {
            case NONE:
                mask = noneMask;
                break;
            case VIDEO:
                mask = videoMask;
                break;
            case PHOTO:
                mask = photoMask;
                break;
            case TRANSITION:
                mask = transitionMask;
                break;
            case TEXT:
                mask = textMask;
                break;
            case SOUND:
                mask = soundMask;
                break;
        }
        // Sets each item's enabled flag from the mask entry at the item's own index, not its list
        // position.
        for(int index = 0; index < toolItems.size(); index++){
            ToolItem item = toolItems.get(index);
            item.setEnabled(mask[item.getIndex()]);
        }
    }

    private boolean isToolUnavailable(ToolbarItem item) {
        return !item.isAvailable();
    }

    /**
     * index is a position in toolItems. Disabled tools show a dialog and stop there; flip, voice
     * and reverse go through FeatureGate with a listener and the caller's available flag instead
     * of running directly.
     */
    public void onToolClicked(int index, boolean available) {
        ToolItem item = toolItems.get(index);
        if (!item.isEnabled()) {
            getView().showMessageDialog(R.string.edit_video_not_available_title, R.string.edit_video_not_available);
            return;
        }
        // Several cases read currentClip.getId() with no null check, so they rely on the mask
        // keeping those tools disabled when no clip is selected.
        switch (item.getToolId()) {
            case 2131231213:
                Analytics.getInstance().logEvent("Sound");
                getView().openSound();
                break;
            case 2131231219:
                Analytics.getInstance().logEvent("Text");
                getView().onAddTextRequested();
                break;
            case 2131231195:
                Analytics.getInstance().logEvent("Display");
                getView().openAdjustDisplay(currentClip.getId());
                break;
            case 2131231201:
                Analytics.getInstance().logEvent("Resize");
                getView().openResizeVideo(currentClip.getId());
                break;
            case 2131231216:
                Analytics.getInstance().logEvent("Slow");
                getView().openSpeedVideo(currentClip.getId());
                break;
            case 2131231225:
                Analytics.getInstance().logEvent("Tranx");
                getView().showTransitionPicker();
                break;
            case 2131231192:
                Analytics.getInstance().logEvent("Copy");
                copyClip();
                break;
            case 2131231198:
                Analytics.getInstance().logEvent("Flip");
                FeatureGate.request(getView(), preferences, ToolSource.TOOLBAR_FLIP, new FlipToolListener(this), available);
                break;
            case 2131231207:
                Analytics.getInstance().logEvent("Rotate");
                rotateClip();
                break;
            case 2131231231:
                Analytics.getInstance().logEvent("Voice");
                FeatureGate.request(getView(), preferences, ToolSource.TOOLBAR_VOICE, new VoiceToolDialogCallback(this), available);
                break;
            case 2131231228:
                Analytics.getInstance().logEvent("Trim");
                trim();
                break;
            case 2131231222:
                Analytics.getInstance().logEvent("TiltShift");
                getView().openTiltShift(currentClip.getId());
                // Stored so onAdsClosed can submit the tilt-shift fragment later.
                editTool = EditTool.TOOL_TILT_SHIFT;
                break;
            case 2131231204:
                Analytics.getInstance().logEvent("Reverse");
                FeatureGate.request(getView(), preferences, ToolSource.TOOLBAR_REVERSE, new ReverseToolListener(this), available);
                break;
        }
    }

    /**
     * Frame loading pauses first; the current subtitle is saved and sounds cleared only if those
     * managers were created.
     */
    public void release() {
        pauseFrameLoading();
        if (subtitleManager != null) {
            subtitleManager.saveCurrent();
        }
        if (soundTrackManager != null) {
            soundTrackManager.clear();
        }
    }

    public void resume() {
        resumeFrameLoading();
    }

    /**
     * The frame loader is released and dropped, and ProjectManager state is reset, before the base
     * class detaches.
     */
    @Override
    public void onDestroy() {
        if (frameLoader != null) {
            frameLoader.release();
            frameLoader = null;
        }
        ProjectManager.reset();
        super.onDestroy();
    }

    /**
     * A null list is ignored; frameLoader must already exist, so this is only valid after start.
     */
    void updateFrames(List<VideoFrame> frames) {
        if (null != frames) {
            frameLoader.load(frames);
        }
    }

    /**
     * The project adjusts the requested time first, and a default subtitle is created at that time
     * after the save. SubtitleUpdateCallback gets the result; this chain has no error step of its
     * own.
     */
    public void updateSubtitleTiming(long startTime) {
        long currentTime = project.adjustBubbleStartTime(startTime);
        Observable observable = clipRepository.saveProject(project)
                .observeOn(Schedulers.io())
                .flatMap(subtitleManager.createDefault(currentTime, 0.5f, 0.5f))
                .observeOn(MainThread.get());
        SubtitleUpdateCallback callback = new SubtitleUpdateCallback(this);
        observable.subscribe(callback);
        addSubscription(callback);
    }

    /**
     * BubbleTimeUpdateTask runs on the computation scheduler; the subscription has no observer.
     */
    public void moveItem(final TimelineItem item, final float position) {
        addSubscription(Completable.create(new BubbleTimeUpdateTask(this, position, item))
                .subscribeOn(Schedulers.computation())
                .observeOn(MainThread.get())
                .subscribe());
    }

    /**
     * No selected clip closes the photo bar, an unchanged duration does nothing, and a missing
     * photo file shows a dialog; only then does the repository update run.
     */
    public void updateClipDuration(int newDuration, final boolean refresh) {
        if (currentClip == null) {
            getView().closePhotoBar();
            return;
        }
        if (currentClip.getDuration() == newDuration) {
            return;
        }
        if (!currentClip.isPhotoFileExist()) {
            getView().showMessageDialog(R.string.error_title, R.string.photo_not_exist_dialog_title);
            return;
        }
        Observable observable = clipRepository.saveProject(project)
                .observeOn(Schedulers.io())
                .flatMap(clipRepository.updateClip(getView(), project, currentClip, newDuration))
                .observeOn(MainThread.get())
                .doOnError(errorHandler(R.string.processing))
                .doFinally(createHideProgressAction());
        ClipUpdateObserver observer = new ClipUpdateObserver(this, refresh);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * DeleteProjectConsumer runs on io after the repository adds the current clip, before
     * RefreshObserver gets the result on the main thread.
     */
    public void addClipToProject() {
        Observable observable = clipRepository.saveProject(project)
                .observeOn(Schedulers.io())
                .flatMap(clipRepository.addClip(project, currentClip))
                .doOnNext(new DeleteProjectConsumer(this))
                .observeOn(MainThread.get())
                .doOnError(errorHandler(R.string.processing))
                .doFinally(createHideProgressAction());
        RefreshObserver observer = new RefreshObserver(this);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Nothing happens for a null item or for an empty subtitle; any other item is loaded through
     * ClipLoadSubscriber after the project is saved.
     */
    private void applyItem(TimelineItem item) {
        if (item != null) {
            if (item instanceof SubtitleTimelineItem) {
                SubtitleData subtitle = ((SubtitleData) item.getData());
                if (subtitle.isEmpty()) {
                    return;
                }
            }
        } else {
            return;
        }

        Observable observable = clipRepository.saveProject(project)
                .observeOn(Schedulers.io())
                .flatMap(Observable.create(new ClipLoadSubscriber(this, item)))
                .observeOn(MainThread.get());
        ClipLoadObserver observer = new ClipLoadObserver(this);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * The subtitle page returned a text, colour and font for the subtitle being edited: it is no
     * longer empty.
     */
    public void editSubtitle(String text, int color, int font) {
        if (subtitleManager.hasCurrent()) {
            subtitleManager.getCurrent().setEmpty(false);
            subtitleManager.editCurrent(text, color, font);
            getView().refreshTimeline();
        }
    }

    /**
     * Timing is updated on io and the view is told on the main thread, with the video flag passed
     * on unchanged.
     */
    public void saveSubtitle(final SubtitleData subtitle, final long position,
                             final int duration, final boolean apply,
                             final boolean soft, final boolean video) {
        addSubscription(Completable.create(emitter -> {
            subtitleManager.updateTiming(subtitle, position, duration, apply, soft);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(MainThread.get())
                .subscribe(() -> getView().onSubtitleSaved(video)));
    }

    /**
     * Uses the selected clip's order as the place for the effect, so currentClip must not be null.
     */
    public void applyEffect(TransitionHelper.EffectOption effect) {
        Observable observable = clipRepository.saveProject(project).observeOn(Schedulers.io())
                .flatMap(clipRepository.applyEffect(getView(), project, effect, currentClip.getOrder()))
                .observeOn(MainThread.get());
        ClipSelectObserver observer = new ClipSelectObserver(this);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Unlike buildFrames, this scans only the clip whose time range contains the subtitle start,
     * beginning at the clip's own start (getSecondsBefore) and moving frame by frame. The first
     * frame that matches gives the item; no match gives null.
     */
    private TimelineItem findItemForSubtitle(SubtitleData subtitle) {
        if (timelineItems == null) {
            timelineItems = new ArrayList<>();
        }
        long previousItemsDuration = 0L;
        int clipFrameIndex = 0;
        for (VideoClip clip : project.getClipList()) {
            int clipFramesCount = clip.getVideoFrames().size();
            long clipStartTime = clip.getSecondsBefore();
            clipFrameIndex += clipFramesCount;
            previousItemsDuration += clip.getDuration();
            // Start times are compared with the clip's stored start, not with the running total,
            // so the two must agree for a match to be found.
            if (subtitle.getStartTime() >= clipStartTime && subtitle.getStartTime() < clipStartTime + clip.getDuration()) {
                for (VideoFrame frame : clip.getVideoFrames()) {
                    // Arguments go in the same order as buildFrames uses: the frame's start as
                    // durationBefore and the running total, which includes this clip, as
                    // clipStartTime.
                    TimelineItem item = findSubtitleItemInFrame(subtitle, frame, clipStartTime,
                            clip, previousItemsDuration, clipFramesCount, clipFrameIndex);
                    if (item != null) {
                        return item;
                    }
                    clipStartTime += frame.getDuration();
                }
            }
        }
        return null;
    }

    /**
     * VolumeUpdateAction runs on io, then the view learns on the main thread that the seek
     * finished, with isSoft passed on.
     */
    public void updatePosition(final int duration, final boolean force, final boolean isSoft) {
        addSubscription(Completable.create(new VolumeUpdateAction(this, duration, force))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThread.get())
                .subscribe(() -> getView().onSeekFinished(isSoft)));
    }

    /**
     * With no item selected this does nothing; otherwise RemoveItemTask gets the item's data on
     * the TaskRunner.
     */
    public void removeSelectedItem() {
        if (noItemSelected()) {
            return;
        }
        Object data = currentItem.getData();
        TaskRunner.execute(new RemoveItemTask(this, data));
    }

    private Action createHideProgressAction() {
        return new HideProgressAction(this);
    }

    /**
     * The project is cached before the import and the loader commits right after. A null result
     * returns null without refreshing the timeline.
     */
    public TimelineItem importAudio(String audioPath, int type, String name, long startTime,
                                    int duration, int fadeIn, int fadeOut, int volume, int position) {
        cacheCurrentProject();
        final AudioData audio = audioTrackLoader.importAudio(audioPath, type, name, startTime,
                duration, fadeIn, fadeOut, volume, position);
        audioTrackLoader.commit();
        if (audio != null) {
            TimelineItem item = addSoundItem(audio);
            getView().refreshTimeline();
            return item;
        }
        return null;
    }

    /**
     * Keeps the project in ProjectManager; hasCachedProject reports whether one is held.
     */
    final void cacheCurrentProject() {
        projectManager.cacheProject(project);
    }

    public boolean hasCachedProject() {
        return projectManager.hasCachedProject();
    }

    /**
     * Plays the sound first, then places it the same way findItemForSubtitle places subtitles,
     * returning null when its start is past every clip.
     */
    public TimelineItem addSoundItem(AudioData data) {
        soundTrackManager.setAudio(data);
        if (timelineItems == null) {
            timelineItems = new ArrayList<>();
        }
        long previousItemsDuration = 0L;
        int clipFrameIndex = 0;
        for (VideoClip clip : project.getClipList()) {
            int clipFramesCount = clip.getVideoFrames().size();
            long clipStartTime = clip.getSecondsBefore();
            clipFrameIndex += clipFramesCount;
            previousItemsDuration += clip.getDuration();
            if (data.getStartTime() >= clipStartTime && data.getStartTime() < clipStartTime + clip.getDuration()) {
                for (VideoFrame frame : clip.getVideoFrames()) {
                    TimelineItem item = findSoundItemInFrame(data, frame, clipStartTime,
                            clip, previousItemsDuration, clipFramesCount, clipFrameIndex);
                    if (item != null) {
                        return item;
                    }
                    clipStartTime += frame.getDuration();
                }
            }
        }
        return null;
    }

    /**
     * The clip strip selects the current clip by its order, or -1 when no clip is selected.
     */
    public void updateClipList() {
        clips = copyClips();
        syncCurrentClip();
        getView().setClipsAt(clips, currentClip != null ? currentClip.getOrder() : -1);
    }

    public void delete() {
        Analytics.getInstance().logEvent("Delete");
        getView().onDeleteRequested();
    }

    /**
     * An empty current subtitle is removed outright; a subtitle with text is saved, deselected and
     * its editor closed. For a sound, playback is stopped and the sound bar closed. Both reset the
     * edit state.
     */
    public void handleItemRemoved(TimelineItem item) {
        if (item instanceof SubtitleTimelineItem) {
            if (subtitleManager.getCurrent() != null) {
                if (subtitleManager.getCurrent().isEmpty()) {
                    removeSelectedItem();
                } else {
                    subtitleManager.saveCurrent();
                    subtitleManager.setCurrent(null);
                    resetEditState();
                    getView().dismissSubtitle();
                }
            }
        } else if (item instanceof AudioTimelineItem) {
            soundTrackManager.clear();
            soundTrackManager.setAudio(null);
            getView().closeSoundBarAction();
            resetEditState();
        }
    }

    @Override
    public void attach(EditVideoActivity activity) {
        super.attach(activity);
    }

    /**
     * Runs the action that FeatureGate held back, as recorded in editTool; editTool is not cleared
     * here.
     */
    public void onAdsClosed() {
        Logger.info("open after ads");
        switch (editTool) {
            case TOOL_FLIP:
                Logger.info("flip after ads");
                flipClip();
                break;
            case TOOL_REVERSE:
                Logger.info("reverse after ads");
                reverseClip();
                break;
            case TOOL_VOICE:
                Logger.info("voice after ads");
                getView().onRecordVoiceClicked();
                break;
            case TOOL_TILT_SHIFT:
                Logger.info("tilt shift after ads");
                Fragment fragment = getView().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                // Only submits when the fragment container holds the tilt-shift screen; otherwise
                // the step is skipped.
                if (fragment != null && fragment instanceof TiltShiftFragment) {
                    Logger.info("tilt shift after ads go to submit");
                    ((TiltShiftFragment) fragment).submitVideo();
                }
                break;
        }
    }

    /**
     * Counts all stored projects, so more than one means another project exists. If the query
     * fails it answers true.
     */
    public boolean hasOtherProjects() {
        try {
            return ProjectRegistry.getAll().size() > 1;
        } catch (Exception e) {
            Logger.error(e);
        }
        return true;
    }

    /**
     * SwapClipsTask runs on the TaskRunner with the drop position.
     */
    public void swapClip(final int position) {
        TaskRunner.execute(new SwapClipsTask(this, position));
    }

    /**
     * A clip was dragged from position in the clip strip: the strip's order, which is the order
     * of clips, is saved and applied to the project.
     */
    public void commitClipMove(int position) {
        saveClipOrder();
        swapClip(position);
    }

    /**
     * The user let go of a subtitle or sound on the timeline. One that was moved there has its
     * sounds saved and the timeline is laid out again at the new times.
     */
    public void releaseItem(TimelineItem item) {
        // Nothing is saved unless busy was set after the selection, since setCurrentItem clears
        // it.
        if (!busy) {
            return;
        }
        if (item.isAudio()) {
            saveAudioTracks();
        }
        getView().onPlaybackChanged();
    }

    /**
     * The undo button stays off until the chain ends, whether it succeeds or fails, so a second
     * undo can't start mid-way.
     */
    public void undo() {
        getView().pausePlayerIfPlaying();
        getView().setUndoEnabled(false);
        // Holds the project from before the undo; the observer gets it even though the success
        // step replaces the field.
        VideoProject projectCopy = project;
        Observable<Boolean> observable = clipRepository.undoProject(projectCopy)
                .subscribeOn(Schedulers.computation())
                .doOnNext(success -> {
                    if (success) {
                        // On success the current project is saved with a label, the scope cleared
                        // and the active project reloaded, and the subtitle and sound managers are
                        // pointed at the new instance; all of this runs on the computation thread.
                        database.projectInfoDao().saveWithLabel(project, " UNDO");
                        VideoProjectScope.getInstance().clear();
                        project = VideoProjectScope.getInstance().getActiveProject((Context) getView());
                        project.updateThumbnail();
                        project.update();
                        if (subtitleManager != null) {
                            subtitleManager.setProject(project);
                        }
                        if (audioTrackLoader != null) {
                            audioTrackLoader.setProject(project);
                        }
                    }
                })
                .observeOn(MainThread.get())
                .doFinally(() -> getView().setUndoEnabled(true));
        OrientationChangeObserver observer = new OrientationChangeObserver(this, projectCopy);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    // Imports the reversed file as a new clip right after the source one and carries over its display settings.
    VideoClip importReversedClip(String path, VideoClip clip) throws SQLException, VideoShortDurationException {
        // The new clip is inserted right after the source, at its order plus one.
        VideoClip reversedClip = new VideoClipImporter(getView(), project).addClip(path, clip.getOrder() + 1);
        // Refreshed before copying so the settings are written over the stored row, and update
        // then saves them all at once.
        reversedClip.refresh();
        reversedClip.setOffsetX(clip.getOffsetX());
        reversedClip.setOffsetY(clip.getOffsetY());
        reversedClip.setRotateAngle(clip.getRotateAngle());
        reversedClip.setZoomFactor(clip.getZoomFactor());
        reversedClip.setScaleFactorX(clip.getScaleFactorX());
        reversedClip.setScaleFactorY(clip.getScaleFactorY());
        reversedClip.setVolume(clip.getVolume());
        reversedClip.setFlipped(clip.isFlipped());
        // The reversed clip keeps the source file as its original and is flagged as a service
        // file.
        reversedClip.setOriginalFile(clip.getFile());
        reversedClip.setServiceFile(true);
        reversedClip.update();
        return reversedClip;
    }

    /**
     * The progress is hidden first. A missing native library gets its own message and any other
     * error a generic one; both are logged.
     */
    void handleError(Throwable throwable) {
        getView().hideProgress();
        if (throwable instanceof UnsatisfiedLinkError) {
            getView().showMessageDialog(R.string.error, R.string.ffmpeg_library_error);
        } else {
            getView().showMessageDialog(R.string.error, R.string.error_create_video_unknown);
        }
        Logger.error(throwable);
    }

    /**
     * Turns a fractional timeline position into a time inside its clip: the clip's start plus
     * (clip duration / frame count) × (frames into the clip + fraction). E.g. position 7.5 in a
     * clip starting at 8000 with duration 6000, 3 frames and 6 frames before: 8000 + 2000 × 1.5 =
     * 11000.
     */
    long getTimeForPosition(float position) {
        int index = (int) position;
        VideoFrame frame = frames.get(index);
        VideoClip clip = frame.getVideoClip();
        // position must lie within frames, and frames must already be set; the clip's frame list
        // must not be empty.
        return (long) (clip.getSecondsBefore() + ((float) clip.getDuration() / clip.getVideoFrames().size()) *
                (index - frame.getVideoClip().getFramesBefore() + (position - index)));
    }

    /**
     * Ignored when no clip is selected or the clip is a transition; otherwise VolumeChangeTask
     * runs on the TaskRunner with the apply flag.
     */
    public void changeVolume(final int newVolume, boolean apply) {
        if (currentClip == null || currentClip.isTransition()) {
            return;
        }
        TaskRunner.execute(new VolumeChangeTask(this, apply, newVolume));
    }

    public AudioTrackLoader getAudioTrackLoader() {
        return audioTrackLoader;
    }

    public SoundTrackManager getSoundTrackManager() {
        return soundTrackManager;
    }

    @Deprecated
    public SubtitleManager getSubtitleManager() {
        return subtitleManager;
    }

    public VideoFrameLoader getFrameLoader() {
        return frameLoader;
    }

    /**
     * Safe to call before start or after onDestroy, as a missing loader is skipped.
     */
    public void pauseFrameLoading() {
        if (frameLoader != null) {
            frameLoader.pause();
        }
    }

    public void resumeFrameLoading() {
        if (frameLoader != null) {
            frameLoader.resume();
        }
    }

    public List<VideoFrame> getFrames() {
        return frames;
    }

    @Deprecated
    public TimelineItem getSelectedItem() {
        return currentItem;
    }

    /**
     * Delivers a frame list, the timeline items and the two-entry marks array, the same shapes
     * buildFrames produces.
     */
    public interface FrameCallback {
        void onFramesReady(List<VideoFrame> frames, List<TimelineItem> items, float[] framePositions);
    }

    /**
     * Each value selects one of the enable masks in updateToolVisibility.
     */
    public enum MediaType {
        NONE,
        VIDEO,
        PHOTO,
        TRANSITION,
        TEXT,
        SOUND
    }
}
