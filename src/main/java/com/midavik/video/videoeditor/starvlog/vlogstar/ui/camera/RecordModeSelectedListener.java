/*
 * Applies a mode picked in the HorizontalPicker to CameraActivity. It resets the mode button, the
 * record flags and the chronometer, then wires the record button to the touch listener for stop
 * motion or the click listener otherwise. It ends by asking the activity to update the recorder.
 * Both listeners come from the caller and are reused for every later selection.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraStateController;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.HorizontalPicker;

import unnamed.Logger;

class RecordModeSelectedListener implements HorizontalPicker.OnItemSelectedListener {
    final View.OnClickListener clickListener;
    final View.OnTouchListener touchListener;
    final CameraActivity activity;

    RecordModeSelectedListener(CameraActivity cameraActivity, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener) {
        this.activity = cameraActivity;
        this.touchListener = onTouchListener;
        this.clickListener = onClickListener;
    }

    @Override
    public void onModeSelected(int modeValue) {
        // The mode button is made fully visible and clickable on each selection, whatever state it
        // was left in.
        this.activity.mRecordModeButton.setVisibility(View.VISIBLE);
        this.activity.mRecordModeButton.setAlpha(1.0f);
        this.activity.mRecordModeButton.setEnabled(true);
        // The picker's int value becomes a RecordMode before it is compared with the current mode.
        RecordMode selectedMode = RecordMode.getByValue(modeValue);
        // Only leaving stop motion detaches the recorder callback (saving the Stop-Mo clip) and
        // restarts the preview. Picking stop motion again keeps both.
        if (this.activity.recordMode == RecordMode.STOP_MO && this.activity.recordMode != selectedMode) {
            this.activity.recorder.addEncoderListener((CameraStateController.ControllerCallback) null);
            this.activity.startCameraPreview(false);
        }
        this.activity.recordMode = selectedMode;
        Logger.debug("onModeSelected: %s", this.activity.recordMode);
        // Recording and paused-preview flags from the old mode are cleared, so the button image
        // below reflects a fresh state.
        this.activity.recordingStarted = false;
        this.activity.previewPaused = false;
        this.activity.updateRecordButtonImage();
        this.activity.mChronometer.reset();
        // 4 and 0 are View.INVISIBLE and View.VISIBLE, so in photo mode the timer is hidden but
        // keeps its layout space.
        this.activity.mChronometer.setVisibility(this.activity.recordMode == RecordMode.PHOTO ? 4 : 0);
        // Stop motion records on touch, the other modes on click
        if (this.activity.recordMode == RecordMode.STOP_MO) {
            this.activity.recordButton.setOnTouchListener(this.touchListener);
            // Each branch clears the other listener, so after any selection the button carries
            // exactly one of the two.
            this.activity.recordButton.setOnClickListener(null);
        } else {
            this.activity.recordButton.setOnTouchListener(null);
            this.activity.recordButton.setOnClickListener(this.clickListener);
        }
        this.activity.updateRecorderMode();
    }
}
