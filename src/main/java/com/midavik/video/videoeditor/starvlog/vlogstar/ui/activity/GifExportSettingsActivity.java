/*
 * Lets the user trim a video file to a range of at most 10 seconds, set a playback speed and a
 * boomerang flag, and previews the result in a GifPreviewPlayer. onCreate needs an active project
 * and intent extras. It then loads the clip into the trim timeline, sets the initial range, and
 * only after that configures the player. Trim handle callbacks clamp the range, move the preview
 * and refresh the three time captions. Done snapshots the range, mode, speed, file and boomerang
 * flag into a Serializable GifSettings that is returned as the activity result. The input video
 * file is deleted when the activity is destroyed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimVideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.AdProgressDialog;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.GifPreviewPlayer;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import unnamed.EffectType;
import unnamed.FilterType;
import unnamed.GifExporter;
import unnamed.GifFrameBuffer;
import unnamed.Logger;
import unnamed.PlaybackModes;
import unnamed.TimeFormatter;

public class GifExportSettingsActivity extends BaseActivity implements TrimVideoTimelineView.TrimViewListener {
    ViewGroup adViewGroup;
    SeekBar adjustSpeedSeekBar;
    TextView boomerangSwitchButton;
    /**
     * Starts off, while GifSettings defaults to on. exportGif always copies this field over that
     * default.
     */
    boolean boomerangEnabled = false;
    private VideoClip clip;
    private EffectType theme;
    private FilterType filter;
    private float filterStrength;
    private int videoWidth;
    private int videoHeight;
    private VideoProject project;
    /**
     * Recomputed in onTrimRangeChanged, so it always matches the latest trim range when exportGif
     * reads it.
     */
    private int playbackMode = 0;
    /**
     * Filled only when Done is pressed, from the trim view at that moment.
     */
    private int startTrim;
    private int endTrim;
    GifPreviewPlayer gifPreviewPlayer;
    TextView speedTextView;
    GifExporter gifExporter;
    /**
     * Only set by startExport. onDestroy clears it when it is not null.
     */
    GifFrameBuffer gifFramesTask;
    ViewGroup rootView;
    TextView trimCaptionCenterTextView;
    TextView trimCaptionLeftTextView;
    TextView trimCaptionRightTextView;
    TrimVideoTimelineView trimView;
    boolean exporting = false;
    private Unbinder unbinder;

    /**
     * The result payload. Boxed types make every field nullable, and Serializable lets it travel
     * as a single intent extra.
     */
    public static class GifSettings implements Serializable {
        public Boolean boomerangEnabled = Boolean.valueOf(true);
        public String file;
        public Integer endTrim;
        public Integer playbackMode;
        public Float playbackSpeed;
        public Integer startTrim;
    }

    /**
     * Runs the start-side clamp with the dragged position, then seeks the preview to that same
     * position.
     */
    @Override
    public void onEndTrimDragged(int position) {
        onStartTrimMoved(position);
        this.gifPreviewPlayer.seekTo(position);
    }

    /**
     * Runs the end-side clamp with the dragged position, then seeks the preview to the start trim
     * as it stands after any adjustment.
     */
    @Override
    public void onStartTrimDragged(int position) {
        onEndTrimMoved(position);
        this.gifPreviewPlayer.seekTo(this.trimView.getStartTrim());
    }

    @Override
    public void onPointerDragged(int position) {
    }

    /**
     * Playback is resumed through the player's scheduler once the handle is released.
     */
    @Override
    public void onTrimTouchEnded(int trimType, boolean trimStart) {
        this.gifPreviewPlayer.schedulePlaybackResume();
    }

    /**
     * PlaybackModes suggests a mode from the range and then selects one. The player gets the range
     * and mode together, so preview and captions stay in step.
     */
    @Override
    public void onTrimRangeChanged(int start, int end) {
        this.playbackMode = PlaybackModes.select(start, end, PlaybackModes.suggest(start, end));
        this.gifPreviewPlayer.setPlaybackRangeWithMode(start, end, this.playbackMode);
        updateCaptions(start, end);
    }

    final void startExport() {
        // Frames for this export are buffered under the project id, and onDestroy clears them.
        this.gifFramesTask = new GifFrameBuffer(this.project.getId(), "gif_frames_reverse_preview");
        AdProgressDialog adProgressDialog = new AdProgressDialog(this);
        // The dialog can't be dismissed by back or by touching outside it, so only its negative
        // button (-2) or the export callback ends it.
        adProgressDialog.setCancelable(false);
        adProgressDialog.setCanceledOnTouchOutside(false);
        adProgressDialog.setMaxValue(1);
        adProgressDialog.setButton(-2, getString(2131755096), new GifExportEmptyDialogListener(this));
        adProgressDialog.setOnDismissListener(new GifDismissListener(this));
        adProgressDialog.setMessage(getString(2131755440));
        adProgressDialog.show();
        this.gifExporter = new GifExporter(this, new GifExportCallback(this, adProgressDialog));
        // The output is 75% of the source size in each dimension. For example, 1920x1080 becomes
        // 1440x810 after truncation to int.
        this.gifExporter.export(this.project, (int) (((float) this.videoWidth) * 0.75f), (int) (((float) this.videoHeight) * 0.75f), 5, this.filter, this.filterStrength, this.theme, -1, -1);
    }

    /**
     * Order matters here: the project is checked first, then the clip is built from the extras,
     * then the trim view gets the clip and its range, and the player is set up last because it
     * reads the seek bar and trim values.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_export_settings);
        this.unbinder = ButterKnife.bind(this, this);
        loadActiveProject();
        // loadActiveProject has already started finishing without a project, so the rest of setup
        // is skipped to avoid using a null project.
        if (project == null) {
            return;
        }
        readIntentExtras();
        this.trimView.loadClip(this.clip);
        setupTrimView();
        setupSpeedSeekBar();
        setupPreviewPlayer();
        // GifLayoutListener runs once the trim view has been laid out, so any work that needs its
        // measured size happens there.
        this.trimView.getViewTreeObserver().addOnGlobalLayoutListener(new GifLayoutListener(this));
        this.boomerangSwitchButton.setOnClickListener(new GifBoomerangClickListener(this));
    }

    private void loadActiveProject() {
        // Without an active project, the activity returns RESULT_CANCELED and logs the problem as
        // an exception.
        this.project = VideoProjectScope.getInstance().getActiveProject(this);
        if (this.project == null) {
            Logger.logException(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            cancelAndFinish();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent there is no file to trim, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }
        this.clip = new VideoClip();
        this.clip = createClipFromFile(intent.getExtras().getString("key_videofile"));
        // getSerializableExtra gives null when the key is absent. Width and height fall back to 0,
        // which would make the export size 0.
        this.filter = (FilterType) intent.getSerializableExtra("video_filter_key");
        this.filterStrength = intent.getFloatExtra("video_filter_strength_key", 0.0f);
        this.theme = (EffectType) intent.getSerializableExtra("video_theme_key");
        this.videoWidth = intent.getIntExtra("video_width_key", 0);
        this.videoHeight = intent.getIntExtra("video_height_key", 0);
    }

    /**
     * The duration must be set before the trim values. The initial range is 0 to the shorter of
     * the clip length and 10 s: a 6500 ms clip gets 0..6500, and a 25000 ms clip gets 0..10000.
     */
    private void setupTrimView() {
        this.trimView.reset();
        this.trimView.setLongTouchEnabled(true);
        this.trimView.setDuration(this.clip.getDuration());
        this.trimView.setTrimViewListener(this);
        int initialEnd = 0;
        this.trimView.setStartTrim(0);
        TrimVideoTimelineView trimVideoTimelineView = this.trimView;
        if (this.clip.getDuration() < 10000) {
            initialEnd = this.clip.getDuration();
        } else {
            initialEnd = 10000;
        }
        trimVideoTimelineView.setEndTrim(initialEnd);
        // The player is not set up yet at this point. setupPreviewPlayer repeats this call once it
        // is.
        onTrimRangeChanged(0, this.trimView.getEndTrim());
        updateCaptions(this.trimView.getStartTrim(), this.trimView.getEndTrim());
    }

    private void setupSpeedSeekBar() {
        this.adjustSpeedSeekBar.setOnSeekBarChangeListener(new GifSpeedSeekListener(this));
    }

    /**
     * Called with the seek bar's progress, which is converted through speedFromProgress.
     */
    final void applySpeed(int progress) {
        this.gifPreviewPlayer.setPlaybackSpeed(speedFromProgress(progress));
    }

    private void setupPreviewPlayer() {
        // The starting speed comes from the seek bar's current progress, so preview and seek bar
        // agree from the start.
        this.gifPreviewPlayer.setup(this, this.project, this.clip, speedFromProgress(this.adjustSpeedSeekBar.getProgress()), new GifFrameSourceAdapter(this), new GifPointerListener(this), new GifTrimListener(this));
        onTrimRangeChanged(this.trimView.getStartTrim(), this.trimView.getEndTrim());
    }

    private void cancelAndFinish() {
        // Result code 0 is RESULT_CANCELED, so the caller gets no GifSettings.
        setResult(0);
        finish();
    }

    private void exportGif() {
        // Playback is paused before the values are read, so the snapshot isn't taken mid-playback.
        this.gifPreviewPlayer.pausePlayback();
        this.startTrim = this.trimView.getStartTrim();
        this.endTrim = this.trimView.getEndTrim();
        GifSettings gifSettings = new GifSettings();
        gifSettings.startTrim = Integer.valueOf(this.startTrim);
        gifSettings.endTrim = Integer.valueOf(this.endTrim);
        gifSettings.playbackMode = Integer.valueOf(this.playbackMode);
        // The speed is read back from the player, which holds the last value set from the seek
        // bar.
        gifSettings.playbackSpeed = Float.valueOf(this.gifPreviewPlayer.getPlaybackSpeed());
        // The returned path is the same file that onDestroy deletes, so the caller must use or
        // copy it before this activity is destroyed.
        gifSettings.file = this.clip.getFile();
        gifSettings.boomerangEnabled = Boolean.valueOf(this.boomerangEnabled);
        returnResult(gifSettings);
    }

    // Keeps the selection between 100 ms and 10 s long.
    private void onStartTrimMoved(int position) {
        int distance = position - this.trimView.getStartTrim();
        // Worked example: position=15000 with start 2000 gives distance 13000, so start moves to
        // 5000.
        if (distance > 10000) {
            int newStart = position - 10000;
            if (newStart < 0) {
                newStart = 0;
            }
            this.trimView.setStartTrim(newStart);
            this.trimView.refreshHandles();
        }
        // If the range would be shorter than 100 ms, the end is pushed to start + 100. For
        // example, start 4000 gives end 4100.
        if (distance < 100) {
            TrimVideoTimelineView trimVideoTimelineView = this.trimView;
            trimVideoTimelineView.setEndTrim(trimVideoTimelineView.getStartTrim() + 100);
            this.trimView.refreshHandles();
        }
        updateCaptions(this.trimView.getStartTrim(), this.trimView.getEndTrim());
    }

    /**
     * The center caption shows the length of the range. For example, start 2000 and end 7000 show
     * 5000 ms there, formatted by TimeFormatter.
     */
    private void updateCaptions(int start, int end) {
        this.trimCaptionLeftTextView.setText(TimeFormatter.formatTime(start));
        this.trimCaptionCenterTextView.setText(TimeFormatter.formatTime(end - start));
        this.trimCaptionRightTextView.setText(TimeFormatter.formatTime(end));
    }

    // Keeps the selection between 100 ms and 10 s long.
    private void onEndTrimMoved(int position) {
        int distance = this.trimView.getEndTrim() - position;
        // Worked example: end 20000 with position=3000 gives distance 17000, so end moves to 13000
        // unless the clip is shorter.
        if (distance > 10000) {
            int newEnd = position + 10000;
            if (newEnd > this.clip.getDuration()) {
                newEnd = this.clip.getDuration();
            }
            this.trimView.setEndTrim(newEnd);
            this.trimView.refreshHandles();
        }
        // If the range would be shorter than 100 ms, the start is pulled to end - 100. For
        // example, end 9000 gives start 8900.
        if (distance < 100) {
            TrimVideoTimelineView trimVideoTimelineView = this.trimView;
            trimVideoTimelineView.setStartTrim(trimVideoTimelineView.getEndTrim() - 100);
            this.trimView.refreshHandles();
        }
        updateCaptions(this.trimView.getStartTrim(), this.trimView.getEndTrim());
    }

    public void onClickCancel() {
        cancelAndFinish();
    }

    public void onClickDone() {
        exportGif();
    }

    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, so nothing after this line may touch the bound views.
        this.unbinder.unbind();
        Logger.debug("on destroy");
        // The input video is treated as owned by this screen and is removed along with it.
        if (this.clip != null) {
            File file = new File(this.clip.getFile());
            if (file.exists()) {
                file.delete();
            }
        }
        if (this.gifFramesTask != null) {
            this.gifFramesTask.clear();
        }
    }

    public void onPause() {
        super.onPause();
        // The player is told it is hidden before it is stopped, and the timeline pauses too.
        this.gifPreviewPlayer.setHostActivityVisibility(false);
        this.gifPreviewPlayer.stopPlayback();
        Logger.debug("on pause");
        this.trimView.pauseTimeline();
    }

    public void onResume() {
        super.onResume();
        // Mirrors onPause in reverse. Playback is scheduled rather than started at once.
        this.gifPreviewPlayer.setHostActivityVisibility(true);
        Logger.debug("on resume");
        this.trimView.resumeTimeline();
        this.gifPreviewPlayer.schedulePlaybackResume();
    }

    /**
     * Static access to the private formatter, callable from outside the instance.
     */
    static String formatSpeedText(GifExportSettingsActivity activity, float speed) {
        return activity.formatSpeed(speed);
    }

    /**
     * width and height are the source width and height. The file at videoFile is deleted in onDestroy.
     */
    public static Intent createIntent(Activity activity, int width, int height, String videoFile, EffectType effectType, FilterType filterType, float filterStrength) {
        Intent intent = new Intent(activity, GifExportSettingsActivity.class);
        intent.putExtra("key_videofile", videoFile);
        intent.putExtra("video_theme_key", effectType);
        intent.putExtra("video_filter_key", filterType);
        intent.putExtra("video_filter_strength_key", filterStrength);
        intent.putExtra("video_width_key", width);
        intent.putExtra("video_height_key", height);
        return intent;
    }

    /**
     * RESULT_OK (-1) with the settings under "key_gifsettings", after which the activity closes.
     */
    private void returnResult(GifSettings gifSettings) {
        Intent intent = new Intent();
        intent.putExtra("key_gifsettings", gifSettings);
        setResult(-1, intent);
        finish();
    }

    /**
     * Builds a clip from the file's own metadata. The duration set here drives the trim view and
     * the 10 s cap.
     */
    private VideoClip createClipFromFile(String path) {
        try {
            VideoClip videoClip = new VideoClip();
            videoClip.setFile(path);
            // Every clip built here gets the id 123.
            videoClip.setId(123);
            videoClip.setType(VideoClip.TYPE_VIDEO);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(this, Uri.fromFile(new File(path)));
                // For a rotation of 90 or 270 degrees the stored width and height are swapped, so
                // the clip gets its displayed size.
                int rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                if (rotation == 90 || rotation == 270) {
                    videoClip.setVideoWidth(Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                    videoClip.setVideoHeight(Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                } else {
                    videoClip.setVideoWidth(Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                    videoClip.setVideoHeight(Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                }
                // extractMetadata returns null for a missing key, and Integer.parseInt then throws
                // NumberFormatException, which reaches the catch below.
                videoClip.setDuration(Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            } finally {
                // The retriever is released even when reading the metadata fails.
                mediaMetadataRetriever.release();
            }
            return videoClip;
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged, so a bad file stops onCreate
            // with the original exception.
            throw sneakyRethrow(thrown);
        }
    }

    // Progress 0..50 maps to 0.3x..1.0x, 50..100 maps to 1.0x..3.0x.
    private float speedFromProgress(int progress) {
        // For example, progress 75 gives 25*2*2/100 + 1 = 2.0x, and progress 25 gives 25*2*0.7/100
        // + 0.3 = 0.65x.
        return progress > 50 ? (((float) (((progress - 50) * 2) * 2)) / 100.0f) + 1.0f : (((float) ((progress * 2) * 0.7f)) / 100.0f) + 0.3f;
    }

    private String formatSpeed(float speed) {
        // Locale.US keeps the decimal point a dot on every device, with one digit after it. For
        // example, 2.0 becomes "2.0x".
        return String.format(Locale.US, "%.1fx", new Object[]{Float.valueOf(speed)});
    }

    /**
     * The cast to T is erased at runtime, so a checked exception is thrown as is without being
     * declared. The return type lets callers write throw, but the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
