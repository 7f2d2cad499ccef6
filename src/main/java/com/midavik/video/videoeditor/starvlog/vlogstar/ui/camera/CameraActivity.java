/*
 * Camera screen that records video, time-lapse and stop-motion clips or takes photos, and collects
 * the results into a Recordings list that it returns as JSON. onCreate reads the video id and
 * orientation extras, builds the RecordingController and wires the controls; onResume then starts
 * the preview only when camera permission is held. Helper listener objects are created with this
 * activity, and several package-private methods here (onPreviewReady, markFinished,
 * addRecordingFile, startEncoder) are not called within this file. The flags recordMode,
 * squareFrame, starting, previewPaused, stopPending and finished are shared state that decide
 * which branch each start, stop or preview call takes. addNewRecording opens a group before
 * capture, and addRecordingFile fills it once a file path is reported.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.PlayerController;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.camera.BitmapListener;
import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraGLView;
import com.midavik.video.videoeditor.starvlog.vlogstar.camera.RecordingController;
import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraStateController;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.Recordings;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.HorizontalPicker;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.MilliChronometer;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.RotatingCameraUi;

import java.io.File;

import unnamed.Analytics;
import unnamed.BitmapUtils;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.MediaInfo;
import unnamed.Permissions;
import unnamed.VideoOrientation;
import unnamed.ZoomHelper;

public class CameraActivity extends BaseActivity implements BitmapListener {

    CameraGLView mCameraGlView;
    
    View cameraFocusView;
    
    CameraZoomControlView cameraZoomView;
    
    View cameraGridView;
    
    ImageView ghostOverlayImageView;
    
    View mVBottomMaskFrame;
    
    View dotView;
    
    View mVTopMaskFrame;
    
    ImageView mIvGrid;
    
    ImageView flashlightImageView;
    
    TextView cancelButton;
    
    ImageView recordButton;
    
    MilliChronometer mChronometer;
    
    ImageView mRecordModeButton;
    
    ImageView mIvGhost;
    
    HorizontalPicker mModePicker;
    
    RotatingCameraUi mVgRootView;
    
    ImageView mIvToggleCamera;
    
    ViewGroup mVgPreviewMask;

    /**
     * Only read in onRecordPressed, where its path is the source of the last frame taken from the
     * simple recorder's output.
     */
    File outputFile;
    RecordingController recorder;
    /**
     * Null-checked before taking a photo or applying the flash mode; startEncoder hands it to
     * ZoomHelper.
     */
    Camera camera;
    /**
     * Either the cache path or videoPath, chosen in onCreate; files are media-scanned only when it
     * differs from videoPath.
     */
    String recordingPath;
    String videoPath;
    ZoomHelper encoder = null;
    private CameraStateController.ControllerCallback recorderCallback;
    Recordings recordings;
    boolean finished;
    /**
     * Device rotation in degrees, passed to the recorder and stored on each new recording group.
     */
    int orientation;
    RecordMode recordMode;
    boolean ghostEnabled;
    private boolean flashlightOn;
    boolean recordingStarted;
    private boolean squareFrame = true;
    private AppPreferences projectSession;
    private VideoOrientation projectSettings;
    /**
     * One shared instance with height 1 and weight 1, given to both mask frames so they split the
     * space left over by the preview mask equally.
     */
    private LinearLayout.LayoutParams maskLayoutParams;
    private Bitmap ghostBitmap = null;
    /**
     * While true, stopRecording returns without doing anything; startRecording clears it.
     */
    boolean starting;
    /**
     * Set when the preview is paused so it can be restarted; switchCamera and startCameraPreview
     * do nothing while it is true.
     */
    boolean previewPaused;
    /**
     * In stop-motion mode, addRecordingFile accepts a file only while this is set, then clears it.
     */
    boolean stopPending;
    private OrientationEventListener orientationListener;

    private Camera.PictureCallback pictureCallback = new PictureSavedCallback(this);

    private final Camera.ShutterCallback shutterCallback =
            new ShutterSoundCallback(this);

    private void setupFocusTouch() {
        ModePickerTouchListener modePickerTouchListener = new ModePickerTouchListener(this);
        cameraFocusView.setOnTouchListener(modePickerTouchListener);
    }

    /**
     * Square mode sizes the preview mask to the GL view's width, giving a square window; otherwise
     * it uses the full root height. For example, with a 1080-wide view in a 1920-tall container,
     * the two weighted masks share the remaining height of about 840.
     */
    final void updateMaskLayout() {
        mRecordModeButton.setImageResource(squareFrame
                ? 2131231052
                : 2131231051);
        int previewHeight = squareFrame
                ? mCameraGlView.getWidth()
                : mVgRootView.getHeight();

        mVTopMaskFrame.setLayoutParams(maskLayoutParams);
        mVBottomMaskFrame.setLayoutParams(maskLayoutParams);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                mVgPreviewMask.getLayoutParams();
        layoutParams.height = previewHeight;
        mVgPreviewMask.setLayoutParams(layoutParams);
    }

    private void initFromIntent() {
        // If the extra is missing, the frame defaults to square.
        int projectOrientation = getIntent().getIntExtra("project_orientation", VideoOrientation.Orientation.SQUARE.ordinal());
        squareFrame = (projectOrientation == VideoOrientation.Orientation.SQUARE.ordinal());
        Logger.info("IsSquareFrame=%s", squareFrame);
        // The recorder must exist first, because the next two calls configure it.
        initRecorder();
        applySquareSetting();
        updateRecorderMode();
    }

    private void initRecorder() {
        recorder = new RecordingController();
        recorder.initialize(mCameraGlView, recordingPath);
        recorderCallback = new RecordingStateListener(this);
        recorder.setRecordingListener(new RecorderListener(this));
        Logger.info("initCameraRecorder");
    }

    /**
     * The click listener is attached straight away, but the touch listener is only handed to the
     * mode-selection listener together with the click listener.
     */
    private void setupRecordControls() {
        final RecordButtonTouchListener touchListener =
                new RecordButtonTouchListener(this);
        final RecordButtonClickListener clickListener =
                new RecordButtonClickListener(this);

        recordButton.setOnClickListener(clickListener);
        mModePicker.setOnItemSelectedListener(new RecordModeSelectedListener(this, touchListener, clickListener));
    }

    /**
     * Logs the camera-opened analytics event only while the preference flag is pending, then
     * clears the flag so the event is not logged again.
     */
    final void releaseSession() {
        if (projectSession.isCameraEventPending()) {
            Analytics.getInstance()
                    .logCameraOpened(mCameraGlView.getCameraId());
            projectSession.clearCameraEventPending();
        }
    }

    /**
     * Stops any running recording, discards the recordings and closes the screen.
     */
    final void cancelAndClose() {
        // A running recording is stopped through toggleRecording before every recording group is
        // discarded and the result is set to cancelled.
        if (recorder != null && recorder.isRecording()) {
            toggleRecording();
        }

        recordings.removeAll();
        if (recorder != null) {
            recorder.releaseRecorders();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    private void pauseRecorder() {
        if (recorder != null) {
            mChronometer.stop();
            mChronometer.reset();

            // Set before stopping so that, in stop-motion mode, the file produced by this stop
            // still passes the check in addRecordingFile.
            stopPending = true;
            if (recorder.isRecording()) {
                stopRecording();
            }
            recorder.addEncoderListener((CameraStateController.ControllerCallback) null);
        }
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        Logger.debug("Back in camera activity");
        // Front-camera frames are mirrored only in time-lapse and non-square video, the modes in
        // which updateRecorderMode selects the simple recorder.
        if (mCameraGlView.isFrontCamera()) {
            if (recordMode == RecordMode.TIME_LAPSE
                    || !squareFrame && recordMode == RecordMode.VIDEO) {
                bitmap = BitmapUtils.mirror(bitmap);
            }
        }

        // The frame is kept as the ghost overlay image whether or not ghost mode is on, so turning
        // it on later can show it.
        ghostBitmap = bitmap;
        if (ghostEnabled) {
            showGhostOverlay(true);
        }
        if (recordMode == RecordMode.PHOTO) {
            takePhoto();
        }
    }

    final void onRecordPressed() {
        // With the simple recorder, the last frame is read from the output file; otherwise the
        // recorder captures a bitmap and delivers it to onBitmap through this listener.
        if (recorder.isUsingSimpleRecorder()) {
            int orientation = this.orientation;
            // The back camera needs the opposite rotation for landscape frames
            if (!mCameraGlView.isFrontCamera()) {
                // Only 90 and 270 are swapped, so a back-camera frame at 90 is read with 270; 0
                // and 180 pass through unchanged.
                if (this.orientation == 90) {
                    orientation = 270;
                } else if (this.orientation == 270) {
                    orientation = 90;
                }
            }
            onBitmap(MediaInfo.getLastFrame(outputFile.getPath(), orientation));
        } else {
            recorder.captureBitmap(this);
        }
    }

    final void onPreviewReady() {
        // runOnUiThread runs the restart at once on the main thread or posts it there from any
        // other thread.
        runOnUiThread(new StartPreviewRunnable(this));
    }

    final void finishWithResult() {
        // Does nothing until markFinished has set the flag; the groups are then returned under the
        // "recordings" extra.
        if (finished) {
            Intent intent = new Intent();
            intent.putExtra("recordings", recordings.toJson());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void setupOrientationListener() {
        OrientationEventListener listener = new OrientationChangeListener(this, this, 3);
        orientationListener = listener;
        // The listener is enabled only when the sensor can report orientation; onDestroy disables
        // it.
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    private void hideToggleIfNoCamera() {
        PackageManager pm = getPackageManager();
        // The toggle is hidden only on devices that report a camera feature and have at most one
        // camera.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) && Camera.getNumberOfCameras() <= 1) {
            mIvToggleCamera.setVisibility(View.INVISIBLE);
        }
    }

    private void updateScaleMode() {
        // Scale mode 1 is used for the square frame and 0 for the full frame, and then the masks
        // are resized to match.
        mCameraGlView.setScaleMode((squareFrame
                ? 1
                : 0));
        updateMaskLayout();
    }

    private void setupZoomListener() {
        cameraZoomView.setZoomLevelChangedListener(new ZoomLevelForwarder(this));
    }

    private void showDiscardDialog() {
        DialogHelper.showDialogResTitle(
                this,
                2131755076,
                2131755280,
                2131755600,
                getString(2131755075),
                new ConfirmDialogClickListener(this)
        );
    }

    final void updateChronometerSpeed() {
        // Time-lapse runs the chronometer at speed 2 and every other mode at 30; stop-motion
        // counts frames, while the other modes reset it and count time.
        if (recordMode == RecordMode.TIME_LAPSE) {
            mChronometer.setFpsSpeed(2);
        } else {
            mChronometer.setFpsSpeed(30);
        }
        if (recordMode == RecordMode.STOP_MO) {
            mChronometer.setFrameMode();
        } else {
            mChronometer.reset();
            mChronometer.setTimeMode();
        }
    }

    /**
     * Same start sequence as toggleRecording, but it skips the readiness check and clears starting
     * so a later stopRecording is not ignored.
     */
    final void startRecording() {
        recorder.setOrientation(orientation);
        if (!recordingStarted) {
            recordingStarted = true;
        }
        starting = false;
        setRecordingUiLocked();
        recorder.startRecording(recordMode);
        Logger.info("START");
        showGhostOverlay(false);
        // A group is created or reused after starting, so addRecordingFile has a group to append
        // the resulting file to.
        addNewRecording();
    }

    private void startPreview() {
        mCameraGlView.setCameraPreviewListener(new SquarePreviewCallback(this));
        mCameraGlView.onResume();
        // Always sets scale mode 1; setControlsEnabled calls updateScaleMode afterwards to apply
        // the actual frame setting.
        mCameraGlView.setScaleMode(1);
    }

    final void stopRecording() {
        if (starting) {
            return;
        }
        // It stops when the recorder is recording or not yet ready; in stop-motion each stop
        // counts one frame instead of stopping the chronometer.
        if (recorder.isRecording() || !recorder.isReady()) {
            recorder.stopRecording();
            if (recordMode == RecordMode.STOP_MO) {
                mChronometer.countFrame();
            } else {
                mChronometer.stop();
            }
            setRecordingUiIdle();
            Logger.info("STOP");
        }
    }

    final void updateRecorderMode() {
        // Time-lapse and non-square video use the simple recorder, stop-motion switches to the
        // encoder recorder and restarts the preview, and everything else uses the muxer recorder.
        if (recordMode == RecordMode.TIME_LAPSE || (recordMode == RecordMode.VIDEO && !squareFrame)) {
            recorder.useSimpleRecorder();
        } else if (recordMode == RecordMode.STOP_MO) {
            startStopMotionPreview();
        } else {
            recorder.useMuxerRecorder();
        }
    }

    final void addRecordingFile(String path) {
        Logger.info("elapsed_time=%d", mChronometer.getTimeElapsed());
        Recordings.Recording recording = recordings.getLast();
        // A file is kept only if a group exists, a time-lapse has run for at least 50 elapsed
        // units, and a stop-motion stop was requested. For example, a time-lapse with an elapsed
        // time of 30 is dropped.
        boolean validRecording = recording != null
                && (recordMode != RecordMode.TIME_LAPSE || mChronometer.getTimeElapsed() >= 50)
                && (stopPending || recordMode != RecordMode.STOP_MO);
        if (validRecording) {
            recording.addFile(path);
            stopPending = false;
            if (!recordingPath.equals(videoPath)) {
                MediaInfo.scanFile(this, path);
            }
        }
    }

    final void startStopMotionPreview() {
        stopPending = true;
        // Devices without HD preview support get a 720x480 preview.
        if (!projectSettings.isHdPreviewSupported()) {
            mCameraGlView.setPreviewSize(720, 480);
        }

        recorder.useEncoderRecorder();
        recorder.setCallback(recorderCallback);
        startCameraPreview(true);
    }

    /**
     * Each call builds a new ZoomHelper sized to the GL view. With resetZoomLevel the slider goes
     * back to 0; otherwise the current slider level is applied to the new helper.
     */
    final void startEncoder(boolean resetZoomLevel) {
        encoder = new ZoomHelper(
                this,
                camera,
                mCameraGlView.getWidth(),
                mCameraGlView.getHeight(),
                mCameraGlView.getCameraId()
        );
        encoder.setZoomListener(new ZoomSliderListener(this));
        if (resetZoomLevel) {
            cameraZoomView.setZoomLevel(0);
        } else {
            encoder.setZoom(cameraZoomView.getCurrentZoomLevel());
        }
    }

    private void applySquareSetting() {
        recorder.setSquarePreview(squareFrame);
    }

    final void takePhoto() {
        if (camera != null) {
            // The group is added before the capture so the saved picture has a group to go into;
            // if takePicture throws, the record button is enabled again and a toast is shown.
            addNewRecording();
            try {
                camera.takePicture(shutterCallback, null, pictureCallback);
            } catch (RuntimeException e) {
                Logger.error(e);
                recordButton.setEnabled(true);
                DialogHelper.showShortToast(this, 2131755086);
            }
        }
    }

     
    private void setControlsEnabled(boolean enabled) {
        mModePicker.setEnabled(enabled);
        recordButton.setEnabled(enabled);
        mIvToggleCamera.setEnabled(enabled);
        // When permission is missing, the controls are only disabled and no preview is started.
        if (enabled) {
            if (recordMode == RecordMode.STOP_MO) {
                startStopMotionPreview();
            } else {
                startPreview();
            }
            updateScaleMode();
        }
    }

    private void switchCamera() {
        // Skipped while recording or while a preview restart is in progress; the GL view is paused
        // and PreviewStartedCallback takes over once the preview stops.
        if (!recorder.isRecording() && !previewPaused) {
            mCameraGlView.setCameraPreviewListener(new PreviewStartedCallback(this));
            previewPaused = true;
            mCameraGlView.onPause();
            mVgRootView.resetRotation();
            showGhostOverlay(false);
            recordingStarted = false;
        }
    }

    private void toggleFlashlight() {
        // The UI state flips even when no camera is open; in that case applyFlashMode does
        // nothing.
        flashlightOn = !flashlightOn;
        flashlightImageView.setActivated(flashlightOn);

        applyFlashMode();
    }

    private void showGhostOverlay(boolean enabled) {
        if (enabled) {
            ghostOverlayImageView.setImageBitmap(ghostBitmap);
            ghostOverlayImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            ghostOverlayImageView.setImageBitmap(null);
        }
    }

    private void toggleGhost() {
        ghostEnabled = !ghostEnabled;

        if (ghostEnabled) {
            mIvGhost.setImageResource(R.drawable.ic_ghost_on);
            // While recording, the overlay stays hidden even with ghost mode on.
            if (!recorder.isRecording()) {
                showGhostOverlay(true);
            }
        } else {
            mIvGhost.setImageResource(R.drawable.ic_ghost_off);
            showGhostOverlay(false);
        }
    }

    final void startCameraPreview(boolean photo) {
        if (!recorder.isRecording() && !previewPaused) {
            // The record button stays disabled until the preview callback takes over.
            recordButton.setEnabled(false);
            CameraGLView.PreviewCallback cb = new PreviewSizeCallback(this, photo);
            mCameraGlView.setCameraPreviewListener(cb);
            previewPaused = true;

            // For a photo request with no camera open, the callback's onPreviewStopped is called
            // directly instead of pausing the view.
            if (!photo || mCameraGlView.isCameraOpen()) {
                mCameraGlView.onPause();
            } else {
                cb.onPreviewStopped();
            }
            mVgRootView.resetRotation();
            recordingStarted = false;
        }
    }

    private void toggleGrid() {
        if (cameraGridView.getVisibility() == View.VISIBLE) {
            cameraGridView.setVisibility(View.GONE);
            mIvGrid.setImageResource(2131231057);
        } else {
            cameraGridView.setVisibility(View.VISIBLE);
            mIvGrid.setImageResource(2131231058);
        }
    }

    final void toggleRecording() {
        // Recording starts only when the recorder is idle and ready; any other state takes the
        // stop branch.
        if (!recorder.isRecording() && recorder.isReady()) {
            recorder.setOrientation(orientation);
            if (!recordingStarted) {
                recordingStarted = true;
            }
            setRecordingUiLocked();
            recorder.startRecording(recordMode);
            Logger.info("START");
            showGhostOverlay(false);

            addNewRecording();
        } else {
            Logger.debug("requesting preview from camera activity");
            if (recordMode == RecordMode.STOP_MO) {
                mChronometer.countFrame();
            } else {
                mChronometer.stop();
            }

            setRecordingUiIdle();
            recorder.stopRecording();
            Logger.info("STOP");
        }
    }

    private void toggleSquareFrame() {
        // The order matters: the recorder gets the new square flag first, then the recorder type,
        // which depends on squareFrame for video, and finally the scale mode and masks.
        squareFrame = !squareFrame;
        applySquareSetting();
        updateRecorderMode();
        updateScaleMode();
    }

    /**
     * Applies the flashlight state to the camera.
     */
    final void applyFlashMode() {
        // Torch mode keeps the flash lit for the whole preview. A failure to get or set parameters
        // is logged rather than thrown.
        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                if (flashlightOn) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(params);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * From here on, the cancel button acts as the done button through onClickCancel.
     */
    final void markFinished() {
        finished = true;

        recordButton.setEnabled(true);
        cancelButton.setText(getString(2131755078));
    }

    final void updateRecordButtonImage() {
        // The photo icon is only used on API 21 and above; older devices show the video icon in
        // photo mode.
        if (recordMode == RecordMode.PHOTO && Build.VERSION.SDK_INT >= 21) {
            recordButton.setImageResource(R.drawable.ic_record_photo);
        } else if (recordMode == RecordMode.STOP_MO) {
            recordButton.setImageResource(R.drawable.ic_record_stop_mo);
        } else {
            recordButton.setImageResource(R.drawable.ic_record_video);
        }
    }

    /**
     * Switches the controls to their recording state: the record button is activated,
     * the mode picker, cancel and record mode buttons are hidden and the camera toggle is disabled.
     */
    private void setRecordingUiLocked() {
        recordButton.setActivated(true);
        mModePicker.setVisibility(View.INVISIBLE);
        mModePicker.setEnabled(false);
        cancelButton.setVisibility(View.INVISIBLE);
        mRecordModeButton.setVisibility(View.INVISIBLE);
        mIvToggleCamera.setEnabled(false);
        mIvToggleCamera.setAlpha(0.4F);
    }

    /**
     * Switches the controls back to their idle state after recording.
     */
    final void setRecordingUiIdle() {
        recordButton.setActivated(false);

        cancelButton.setVisibility(View.VISIBLE);
        mModePicker.setVisibility(View.VISIBLE);
        mModePicker.setEnabled(true);
        mIvToggleCamera.setEnabled(true);
        mIvToggleCamera.setAlpha(1.0F);

        mRecordModeButton.setVisibility(View.VISIBLE);
        // In stop-motion the square toggle stays visible but is dimmed and disabled.
        if (recordMode != RecordMode.STOP_MO) {
            mRecordModeButton.setAlpha(1.0F);
            mRecordModeButton.setEnabled(true);
        } else {
            mRecordModeButton.setAlpha(0.4F);
            mRecordModeButton.setEnabled(false);
        }

        if (finished) {
            cancelButton.setText(getString(2131755078));
        }
    }

    private void addNewRecording() {
        Recordings.Recording lastRec = recordings.getLast();
        // A last group with no files is dropped first, so a capture that produced nothing leaves
        // no empty entry.
        if (lastRec != null && (lastRec.getFileList() == null || lastRec.getFileList().size() == 0)) {
            recordings.removeLast();
        }

        Recordings.Recording cur = recordings.getLast();
        // The last group is reused only when both its mode and its squareness match; for example,
        // two square video takes share one group, and switching to photo opens a new one.
        if (cur == null || recordMode != cur.mode
                || cur.isSquare != squareFrame) {
            cur = new Recordings.Recording();
            cur.isSquare = squareFrame;
            cur.mode = recordMode;
            cur.fromFrontalCamera = mCameraGlView.isFrontCamera();
            cur.deviceOrientation = orientation;
            recordings.add(cur);
        }
    }

    public void getProgressDialog() {
        if (recorder.isRecording()) {
            toggleRecording();
        }

        // If the recorder takes no encoder listener, the result is returned right away; otherwise
        // RecorderUiCallback is registered.
        if (!recorder.addEncoderListener(new RecorderUiCallback(this))) {
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        // Once something is finished, back asks for confirmation instead of cancelling straight
        // away.
        if (finished) {
            showDiscardDialog();
        } else {
            onClickCancel();
        }
    }

    public void onClickCancel() {
        // Once finished, the same button completes and returns the recordings; before that, it
        // cancels and discards them.
        if (finished) {
            Logger.info("toggleDone");
            getProgressDialog();
        } else {
            Logger.info("toggleCancel");
            cancelAndClose();
        }
    }

    public void onClickRecordMode() {
        Logger.info("toggleSquarePreview");
        toggleSquareFrame();
    }

    public void onClickToggleCamera() {
        Logger.info("toggleCamera");
        switchCamera();
    }

    public void onClickToggleFlashlight() {
        Logger.info("toggleFlashlight");
        toggleFlashlight();
    }

    public void onClickToggleGhost() {
        Logger.info("toggleGhostMode");
        toggleGhost();
    }

    public void onClickToggleGrid() {
        toggleGrid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        Logger.info("Open Camera page");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        projectSettings = VideoOrientation.getInstance();
        projectSession = VlogStarApp.getInstance().getAppPreferences();

        recordButton.setSoundEffectsEnabled(false);

        maskLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        maskLayoutParams.height = 1;
        maskLayoutParams.weight = 1.0F;
        recordings = new Recordings();

        recordMode = RecordMode.VIDEO;
        mModePicker.setSelectedItem(recordMode.getValue());

        Intent intent = getIntent();
        int videoId = intent.getIntExtra("video_id", -1);
        // A missing id (-1) only shows a snackbar, and the recorder and controls are never set up.
        if (videoId != -1) {
            videoPath = FileUtils.getOutputDir(videoId);
            recordingPath = projectSession.useRecordingCache()
                    ? PlayerController.recordingCachePath
                    : videoPath;
            setupOrientationListener();

            initFromIntent();

            setupRecordControls();
            setupFocusTouch();
            hideToggleIfNoCamera();
            setupZoomListener();
        } else {
            DialogHelper.showSnackbarFromRes(mVgRootView, 2131755271);
        }
    }

    @Override
    protected void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (recorder != null) {
            recorder.releaseRecorders();
            // Setting the field to null makes the recorder null-checks in cancelAndClose,
            // pauseRecorder and onPause skip it.
            recorder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The torch state is cleared on pause so the button and the flag stay consistent.
        if (flashlightImageView.isActivated()) {
            flashlightImageView.setActivated(false);
            flashlightOn = false;
        }

        // Stop-motion pauses the recorder, while other modes stop any running recording; the GL
        // view is paused in every case.
        if (recordMode == RecordMode.STOP_MO) {
            pauseRecorder();
        } else if (recorder != null && recorder.isRecording()) {
            toggleRecording();
        }

        mCameraGlView.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A RuntimeException while restoring state is logged and swallowed instead of crashing the
        // screen.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (RuntimeException e) {
            Logger.error(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean permission = Permissions.hasCameraPermission(this);
        setControlsEnabled(permission);
    }

    /**
     * The extra keys here must match the ones read in onCreate and initFromIntent.
     */
    public static Intent createIntent(Context context, int videoId, int projectOrientation) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("project_orientation", projectOrientation);
        return intent;
    }

}
