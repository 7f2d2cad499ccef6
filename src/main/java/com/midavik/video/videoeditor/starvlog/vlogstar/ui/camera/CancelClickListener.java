/*
 * Routes a click on the camera screen's cancel view to CameraActivity.onClickCancel by overriding
 * doClick from DebouncedClickListener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    /**
     * Binding passed at construction; doClick never reads it and uses only target.
     */
    final CameraActivity_ViewBinding binding;
    final CameraActivity target;

    CancelClickListener(CameraActivity_ViewBinding cameraActivity_ViewBinding, CameraActivity cameraActivity) {
        this.binding = cameraActivity_ViewBinding;
        this.target = cameraActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickCancel();
    }
}
