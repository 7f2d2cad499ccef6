/*
 * Previews a tilt-shift blur on the active clip and, on submit, renders it into a new video file
 * that replaces the clip's file. Once the editor's player is ready, onPlayerReady loads the
 * project and clip, creates the preview TiltShiftFilter and configures the player through
 * setupPlayer. TiltTouchHandler turns taps, drags, pinches and rotations into changes to that
 * filter's shape, while the filter buttons set its mode. Submitting a mode other than NONE copies
 * the shape, mapped through the clip's rotations, into a second filter that TranscodeTask exports
 * behind a cancellable progress dialog.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import android.app.ProgressDialog;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerHost;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.AngleUtils;
import unnamed.AppLog;
import unnamed.EditFragment;
import unnamed.EditorUtils;
import unnamed.FileUtils;
import unnamed.MediaUtils;
import unnamed.PremiumChecker;
import unnamed.ProjectManager;
import unnamed.RadialShape;
import unnamed.ShaderType;
import unnamed.StorageUtils;
import unnamed.TiltShiftFilter;
import unnamed.VideoExporter;
import unnamed.VideoTouchHandler;

/**
 * Setup happens in three stages: onCreateView binds the views, onActivityCreated marks the none
 * button as active, and onPlayerReady does the rest.
 */
public class TiltShiftFragment extends EditFragment {

    /**
     * The root, the ad container, the submit button and the active filter button are assigned by
     * TiltShiftFragment_ViewBinding and set back to null by its unbind.
     */
    ViewGroup mRootView;

    ViewGroup adViewGroup;

    View mSubmitButton;

    /**
     * The filter button currently shown as activated. It starts as the filter_none button and
     * onFilterClicked swaps it on each filter click.
     */
    View mActiveFilterView;

    private Unbinder unbinder;

    private VideoProject project;
    /**
     * Set by loadActiveClip. The clip is package-visible because OrientationUpdateTask reads it
     * through the fragment.
     */
    VideoClip clip;

    /**
     * The mode chosen by the filter buttons. It is reset to NONE in onPlayerReady and pushed to
     * the preview filter in setupPlayer, onResume and onFilterClicked.
     */
    private TiltShiftFilter.Mode filterMode;
    /**
     * The rotation MediaUtils reports for the clip's file. toRotatedPoint and toRotatedAngle treat
     * only 90 and 270 specially.
     */
    private int clipRotation;
    /**
     * The preview filter drawn by the player. It is null until onPlayerReady, so every touch
     * callback checks it before use.
     */
    TiltShiftFilter tiltShiftFilter;

    /**
     * NONE can always be submitted. LINEAR and RADIAL need premium, as PremiumChecker judges it
     * from the app's billing manager.
     */
    private boolean canSubmitFilter() {
        return filterMode == TiltShiftFilter.Mode.NONE || PremiumChecker
                .hasPremium(VlogStarApp.getInstance().getBillingManager());
    }

    /**
     * Builds a new AsyncTask on each call, because a task instance can only be executed once. It
     * is called from submitVideo and from the low-space confirm dialog.
     */
    final void startTranscode() {
        new TiltShiftFragment.TranscodeTask().execute();
    }

    /**
     * Fills project, clip and clipRotation from the active project. onPlayerReady calls it before
     * setupPlayer, which needs the clip.
     */
    private void loadActiveClip() {
        this.project = VideoProjectScope.getInstance().getActiveProject(getActivity());

        if (this.project == null) {
            AppLog
                    .logException(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            closeEditor();
        }

        if (this.videoPlayerView == null) {
            closeEditor();
        }

        clip = getClip();
        clipRotation = MediaUtils.getVideoRotation(clip.getFile());
    }

    /**
     * Configures the player for the tilt-shift preview: it loops, hides the controls, draws
     * tiltShiftFilter as the background filter and routes touches to a fresh TiltTouchHandler. It
     * runs on first load and again when the player is reloaded after a cancelled transcode.
     */
    void setupPlayer(boolean autoPlay) {
        // Returns without touching any views when the fragment's view is gone, so a late ready
        // callback changes nothing.
        if (!isViewAttached()) {
            return;
        }

        // Needs tiltShiftFilter to be set; onPlayerReady creates it before calling here.
        tiltShiftFilter.setMode(filterMode);

        videoPlayerView.setAutoPlay(autoPlay);
        videoPlayerView.setGlPlayerListener(null);
        videoPlayerView.setLooping(true, true);
        videoPlayerView.setControlsEnabled(false);
        videoPlayerView.setFilterEnabled(true);

        videoPlayerView.setBackgroundFilter(tiltShiftFilter);
        videoPlayerView.setVideoTouchHandler(new TiltShiftFragment.TiltTouchHandler(videoPlayerView));

        videoPlayerView.setClip(clip);
        videoPlayerView.reload();
        mSubmitButton.setEnabled(true);

        // Posted so the orientation is set after the current message finishes. Attachment is
        // checked again because the view can go away in between. Photos take the project's
        // orientation; videos take their own.
        mRootView.post(() -> {
            if (videoPlayerView != null && isViewAttached()) {
                this.videoPlayerView.setOrientation(this.clip.isPhoto() ? this.project.getOrientation() : this.clip.getOrientation());
            }
        });
    }

    /**
     * Rebuilds the editor's player for the clip, and PlayerReadyListener then calls setupPlayer.
     * Nothing happens when there is no editor.
     */
    void loadPlayer(boolean autoPlay) {
        if (getEditor() != null) {
            initVideoPlayer(clip, new PlayerReadyListener(this, autoPlay));
        }
    }

    /**
     * With mode NONE this only closes the editor. Any other mode goes through a free-space check
     * and then starts TranscodeTask.
     */
    public void submitVideo() {
        // Before the player is ready there is no clip or filter to apply.
        if (tiltShiftFilter == null) {
            return;
        }
        AppLog.log("submit0");
        // Editor changes are committed and the controls hidden before any dialog or transcode
        // starts.
        if (getEditor() != null) {
            getEditor().applyChanges();
            hideEditorControls();
        }

        AppLog.log("submit1");
        if (filterMode == TiltShiftFilter.Mode.NONE) {
            closeEditor();
            return;
        }

        AppLog.log("submit2");
        // Example: with 200 MB free and a clip estimated at 350 MB, a confirm dialog appears. Only
        // its positive button starts the transcode, through TranscodeConfirmListener.
        if (StorageUtils.getFreeSpaceMb() < clip.calculateFilesizeInMb()) {
            DialogHelper.showConfirmDialog(getActivity(), R.string.space_error_title,
                    R.string.space_of_tilt_shift_error_message,
                    new TranscodeConfirmListener(this));
            return;
        }
        AppLog.log("submit3");

        // Disabled so the button cannot start a second transcode while this one runs.
        mSubmitButton.setEnabled(false);
        AppLog.log("submit4");

        startTranscode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview filter exists only after onPlayerReady, so the mode is reapplied only from
        // then on.
        if (tiltShiftFilter != null) {
            tiltShiftFilter.setMode(filterMode);
        }
    }

    /**
     * Discards the editor's pending changes before closing, the reverse of submitVideo, which
     * applies them.
     */
    public void onClickCancel() {
        if (getEditor() != null) {
            getEditor().discardChanges();
        }

        closeEditor();
    }

    /**
     * canSubmitFilter decides whether submitVideo runs straight away. The unlock dialog is shown
     * afterwards, and SubmitDialogListener handles its unlock, upgrade and close actions.
     */
    void onClickSubmit() {
        if (canSubmitFilter()) {
            submitVideo();
        }

        EditVideoActivity editVideoActivity = (EditVideoActivity) getActivity();

        EditorUtils.showUnlockDialog(getActivity(), VlogStarApp.getInstance().getBillingManager(),
                null,
                new SubmitDialogListener(this),
                false);
    }

    /**
     * Moves the activated state from the previous filter button to the clicked one and sets
     * filterMode from the button's id. NONE disables submit; LINEAR and RADIAL enable it.
     */
    void onFilterClicked(View view) {
        if (mActiveFilterView != null) {
            mActiveFilterView.setActivated(false);
        }

        view.setActivated(true);

        switch (view.getId()) {
            case R.id.filter_none:
                filterMode = TiltShiftFilter.Mode.NONE;
                mSubmitButton.setEnabled(false);
                break;
            case R.id.filter_linear:
                filterMode = TiltShiftFilter.Mode.LINEAR;
                mSubmitButton.setEnabled(true);
                break;
            case R.id.filter_radial:
                filterMode = TiltShiftFilter.Mode.RADIAL;
                mSubmitButton.setEnabled(true);
                break;
            // An unknown id leaves filterMode unchanged, but the clicked view still becomes the
            // active one.
            default:
                break;
        }

        // Before the player is ready the filter is null, so only filterMode changes.
        if (tiltShiftFilter != null) {
            tiltShiftFilter.setMode(filterMode);
        }

        mActiveFilterView = view;
    }

    @Override
    protected ViewGroup getAdContainer() {
        return adViewGroup;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.feature_tiltshift_name);
    }

    /**
     * Factory method that hands the project id to EditFragment.setArgs on a new fragment.
     */
    public static TiltShiftFragment newInstance(int projectId) {
        TiltShiftFragment fragment = new TiltShiftFragment();
        EditFragment.setArgs(fragment, projectId);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.logScreen("Tilt Shift page");

        // mActiveFilterView is the filter_none button at this point, so NONE shows as selected.
        // Submit stays disabled until setupPlayer or a filter click enables it.
        mActiveFilterView.setActivated(true);
        mSubmitButton.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiltshift, container, false);
        // The binding assigns the view fields and click listeners. The returned Unbinder is kept
        // so onDestroyView can release it.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onPlayerReady(VideoPlayerView videoPlayerView) {
        loadActiveClip();
        tiltShiftFilter = new TiltShiftFilter(ShaderType.SAMPLER_EXTERNAL_OES);
        filterMode = TiltShiftFilter.Mode.NONE;
        setupPlayer(true);

        // The lambda uses the method parameter, not the field. Because it is posted after
        // setupPlayer's own post, the refresh runs after the orientation is set.
        mRootView.post(() -> {
            if (videoPlayerView != null) {
                videoPlayerView.refresh();
            }
        });
    }

    // Copies the preview filter's shape into the export filter, mapped to the clip's orientation.
    private void applyFilterParams(TiltShiftFilter exportFilter) {
        // The shape's class, not filterMode, decides between RADIAL and LINEAR.
        TiltShiftFilter.Mode mode = this.tiltShiftFilter.getShape() instanceof RadialShape
                ? TiltShiftFilter.Mode.RADIAL : TiltShiftFilter.Mode.LINEAR;
        // getCenter holds x at index 0 and y at index 1, in the 0..1 range that the flips in
        // toRotatedPoint assume.
        PointF rotatedCenter = toRotatedPoint(this.tiltShiftFilter.getShape().getCenter()[0],
                this.tiltShiftFilter.getShape().getCenter()[1]);

        // The size is copied unchanged; only the center and the angle go through the rotation
        // mapping.
        exportFilter.setParams(mode, rotatedCenter.x, rotatedCenter.y,
                this.tiltShiftFilter.getShape().getSize(),
                toRotatedAngle(this.tiltShiftFilter.getShape().getAngle()));
    }

    // Maps a normalized point from the preview into the clip's frame, given the clip and user rotations.
    private PointF toRotatedPoint(float x, float y) {
        int rotateAngle = clip.getRotateAngle();
        AppLog.log("initial point: " + x + " " + y + " clip rotation: " + this.clipRotation + " user rotation: " + rotateAngle);
        PointF rotatedPoint = new PointF(x, y);
        int rotation = this.clipRotation;
        // For clips not stored at 90 or 270: user rotation 90 flips y, 180 flips both axes and 270
        // flips x. For example, (0.2, 0.3) with user rotation 90 gives (0.2, 0.7). Any other user
        // angle, including 0, returns the point unchanged.
        if (rotation != 90 && rotation != 270) {
            if (rotateAngle == 90) {
                rotatedPoint.x = x;
                rotatedPoint.y = 1.0f - y;
            } else if (rotateAngle == 180) {
                rotatedPoint.x = 1.0f - x;
                rotatedPoint.y = 1.0f - y;
            } else if (rotateAngle == 270) {
                rotatedPoint.x = 1.0f - x;
                rotatedPoint.y = y;
            }
        } else if (rotateAngle == 0) {
            rotatedPoint.x = 1.0f - x;
            rotatedPoint.y = 1.0f - y;
        } else if (rotateAngle == 90) {
            rotatedPoint.x = y;
            rotatedPoint.y = 1.0f - x;
        } else if (rotateAngle == 180) {
            rotatedPoint.x = x;
            rotatedPoint.y = y;
        } else if (rotateAngle == 270) {
            rotatedPoint.x = 1.0f - y;
            rotatedPoint.y = x;
        }
        // Only logs the result; the point itself is not changed here.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("resulting point: ");
        stringBuilder.append(rotatedPoint.x);
        stringBuilder.append(" ");
        stringBuilder.append(rotatedPoint.y);
        AppLog.log(stringBuilder.toString());
        return rotatedPoint;
    }

    /**
     * Adds a rotation-derived offset to the preview angle. For a clip stored at 90 or 270, the
     * user rotation is first shifted by rotation minus 270. For example, stored 90 with user 90
     * passes 90 + (90 - 270) = -90 to AngleUtils.rotationToAngle. Other clips pass the user
     * rotation unchanged.
     */
    private float toRotatedAngle(float angle) {
        int rotateAngle = clip.getRotateAngle();
        int rotation = this.clipRotation;
        float resultAngle = AngleUtils.rotationToAngle((rotation == 90 || rotation == 270) ? rotateAngle + (rotation - 270) : rotateAngle) + angle;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("initial angle: ");
        stringBuilder.append(angle);
        stringBuilder.append(" resulting angle: ");
        stringBuilder.append(resultAngle);
        AppLog.log(stringBuilder.toString());
        return resultAngle;
    }

    /**
     * Turns player gestures into edits of the preview filter. A touch hides the effect, and a tap
     * moves the shape's center after an 80 ms delay. Any new touch, release or tap cancels a
     * pending move.
     */
    class TiltTouchHandler extends VideoTouchHandler {
        /**
         * Created with no looper argument, so it posts to the looper of the thread that constructs
         * this handler.
         */
        private Handler handler = new Handler();
        private Runnable delayedUpdate = new DelayedTiltUpdate(this, TiltShiftFragment.this);
        /**
         * The last tap position, read by DelayedTiltUpdate when it runs.
         */
        float lastX;
        float lastY;

        public TiltTouchHandler(VideoPlayerHost player) {
            super(player);
        }

        @Override
        public void onTouchDown(float x, float y) {
            // Cancels any pending tap move and hides the effect while the finger is down.
            this.handler.removeCallbacks(this.delayedUpdate);
            if (TiltShiftFragment.this.tiltShiftFilter != null) {
                TiltShiftFragment.this.tiltShiftFilter.setEffectEnabled(false);
            }

        }

        @Override
        public void onTap() {
            // Taps reach the player only when the player exists and is not busy.
            if (TiltShiftFragment.this.videoPlayerView != null && !TiltShiftFragment.this.videoPlayerView.isBusy()) {
                super.onTap();
            }
        }

        @Override
        public void onTouchUp() {
            // A release cancels any pending tap move and shows the effect again.
            this.handler.removeCallbacks(this.delayedUpdate);
            if (TiltShiftFragment.this.tiltShiftFilter != null) {
                TiltShiftFragment.this.tiltShiftFilter.setEffectEnabled(true);
            }
        }

        @Override
        public void onTapAt(float x, float y) {
            // A newer tap replaces an older pending one. The center moves 80 ms later unless
            // another touch cancels it first.
            this.handler.removeCallbacks(this.delayedUpdate);
            this.lastX = x;
            this.lastY = y;
            this.handler.postDelayed(this.delayedUpdate, 80);
        }

        @Override
        public void onDrag(float dx, float dy) {
            if (TiltShiftFragment.this.tiltShiftFilter != null) {
                TiltShiftFragment.this.tiltShiftFilter.moveBy(dx, dy);
            }
        }

        @Override
        public void onScale(float factor) {
            if (TiltShiftFragment.this.tiltShiftFilter != null) {
                // Clamps the resulting size to 0.1..1.0 and scales by the ratio actually allowed.
                // Size 0.5 with factor 3 gives 1.5, clamped to 1.0, so scaleBy(2). Size 0.2 with
                // factor 0.25 gives 0.05, raised to 0.1, so scaleBy(0.5).
                float newSize = TiltShiftFragment.this.tiltShiftFilter.getShape().getSize() * factor;
                if (newSize > 1.0f) {
                    newSize = 1.0f;
                } else if (newSize < 0.1f) {
                    newSize = 0.1f;
                }

                TiltShiftFragment.this.tiltShiftFilter.scaleBy(newSize / TiltShiftFragment.this.tiltShiftFilter
                        .getShape().getSize());
            }

        }

        @Override
        public void onRotate(float degrees) {
            if (TiltShiftFragment.this.tiltShiftFilter != null) {
                TiltShiftFragment.this.tiltShiftFilter.rotateBy(degrees);
            }

        }

    }

    /**
     * Renders the clip through a copy of the preview filter into a new project video file, then
     * points the clip at it. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread. Progress travels from the exporter through
     * TranscodeProgressListener and reportProgress to onProgressUpdate. Cancelling the task makes
     * AsyncTask skip onPostExecute.
     */
    class TranscodeTask extends AsyncTask<Void, Integer, String> {
        final TiltShiftFragment fragment;

        /**
         * Any failure from doInBackground, read in onPostExecute to choose between completing and
         * showing an error dialog.
         */
        private Exception error;
        private ProgressDialog progressDialog;
        /**
         * An export filter kept separate from the preview filter and filled by applyFilterParams.
         */
        private TiltShiftFilter renderer;
        /**
         * Package-visible so that ProgressCancelListener can cancel the export.
         */
        VideoExporter transcoder;

        TranscodeTask() {
            this.fragment = TiltShiftFragment.this;
        }

        // publishProgress is protected, so the progress listener reports through here
        void reportProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onPreExecute() {
            // The shape is copied on the UI thread before the work starts, so gestures on the
            // preview during the export do not change the output.
            this.renderer = new TiltShiftFilter(ShaderType.SAMPLER_EXTERNAL_OES);
            applyFilterParams(this.renderer);
            this.progressDialog = new ProgressDialog(getActivity());
            // The back key cancels the dialog and triggers ProgressCancelListener, but a touch
            // outside does not. Style 1 is the horizontal progress bar and -2 is the negative
            // button.
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setProgressStyle(1);
            this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            this.progressDialog.setButton(-2, getString(R.string.cancel_dialog_button),
                    new DialogDismissClickListener(this));
            this.progressDialog.setMessage(getString(R.string.message_applying_filter));
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            ProjectManager.getInstance().cacheProject(project);
            String outputPath = null;
            try {
                outputPath = FileUtils.getProjectVideoPath(project.getId(), "");
                this.transcoder = VideoExporter.create(getActivity(), project);
                this.transcoder.setFilter(this.renderer);
                this.transcoder.setPhotoSource(clip.getType() == VideoClip.TYPE_VIDEO);
                this.transcoder.setOutputPath(outputPath);
                this.transcoder.setMuted(false);
                this.transcoder.setProgressListener(new TranscodeProgressListener(this));
                // After export returns, and unless the task was cancelled, the output file must
                // exist; otherwise a FileNotFoundException goes to the catch block.
                this.transcoder.export(clip);
                if (!isCancelled()) {
                    if (new File(outputPath).exists()) {
                        // From here on the clip and the database are being rewritten, so the
                        // dialog can no longer be cancelled.
                        this.progressDialog.setCancelable(false);
                        // The old clip's frames are handled before the clip is pointed at the new
                        // file. Its size and frames are then rebuilt, and the project totals and
                        // database row updated.
                        project.deleteClipFramesIfNotUsed(clip);
                        clip.setFile(outputPath);
                        clip.setServiceFile(true);
                        clip.updateVideoSize();
                        VideoClipManager.generateVideoFrames(clip);
                        clip.update();
                        project.recountVideoDurationAndFrames();
                        DatabaseHelper.getInstance(getContext())
                                .projectInfoDao()
                                .update(project, " TILTSHIFT["
                                        + clip.getId() + "]");
                    } else {
                        throw new FileNotFoundException("Output file doesn't exist.");
                    }
                }
            } catch (Exception e) {
                // Any failure deletes the partial output, unless the clip already points at it,
                // and keeps the error for onPostExecute.
                // The path is still null if getProjectVideoPath threw.
                this.error = e;
                // For example, if clip.update fails after setFile, the clip already points at the
                // new file, so the file is kept.
                if (outputPath != null && !outputPath.equals(clip.getFile())) {
                    FileUtils.deleteFile(outputPath);
                }
            }
            // The result is unused; onPostExecute reads error instead.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Values come from the exporter through publishProgress and set the dialog's bar
            // directly.
            this.progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Nothing is shown if the activity is gone or destroyed. On success onExportComplete
            // takes over; otherwise the stored exception is shown in an error dialog.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                if (this.error == null) {
                    onExportComplete();
                } else {
                    DialogHelper.showErrorDialog(getActivity(), this.error);
                }
            }
        }

    }
}
