package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

/**
 * Keeps a fitted crop fitted: each time the crop view takes a new size, the picture is fitted to
 * it again and, while the video shows, the video is given the same transform.
 */
class CropLayoutChangeListener implements View.OnLayoutChangeListener {

    final CropVideoActivity activity;

    CropLayoutChangeListener(CropVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        activity.mCropView.fitToScreen();
        if (activity.mVideoLayout.getVisibility() == View.VISIBLE) {
            activity.updateVideoTransform();
        }
    }
}
