/*
 * Handles clicks on the camera record button. In photo mode it takes one picture, through the GL
 * view when the ghost overlay is on, and in every other mode it toggles recording.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;

import unnamed.Logger;
import unnamed.Permissions;

class RecordButtonClickListener implements View.OnClickListener {
    final CameraActivity activity;

    RecordButtonClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped silently until the camera is open and permissions are granted.
        if (this.activity.mCameraGlView.isCameraOpen() && Permissions.areGranted(this.activity)) {
            Logger.debug("toggleRecordButton: %s", this.activity.recordMode.name());
            if (this.activity.recordMode == RecordMode.PHOTO) {
                // Disabled before capture so a second tap can't start another photo; nothing in
                // this listener enables it again.
                this.activity.recordButton.setEnabled(false);
                if (this.activity.ghostEnabled) {
                    // With the ghost overlay on, the frame is captured through the GL view
                    CameraActivity cameraActivity = this.activity;
                    cameraActivity.mCameraGlView.captureBitmap(cameraActivity);
                    return;
                } else {
                    this.activity.takePhoto();
                    return;
                }
            }
            this.activity.toggleRecording();
        }
    }
}
