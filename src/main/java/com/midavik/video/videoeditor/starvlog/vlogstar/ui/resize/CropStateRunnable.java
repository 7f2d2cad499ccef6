package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.view.View;

import unnamed.VideoOrientation;

/**
 * Posted by ResizeVideoFragment.showVideo so that it runs after the views have been laid out. It
 * sizes the crop view for the given ratio, then posts a CropZoomRunnable that reads this object's
 * fields to set the zoom one frame later.
 */
class CropStateRunnable implements Runnable {
    final ResizeVideoFragment fragment;
    /**
     * Receives showVideo's fromRestore flag. When it is true, the crop view is laid out as a
     * square and its zoom is reset rather than restored.
     */
    final boolean fromRestore;
    final VideoOrientation.Orientation ratio;
    final float zoom;
    final float offsetX;
    final float offsetY;

    CropStateRunnable(ResizeVideoFragment resizeVideoFragment, boolean onCreate,
                      VideoOrientation.Orientation orientation, float zoom, float offsetX, float offsetY) {
        this.fragment = resizeVideoFragment;
        this.fromRestore = onCreate;
        this.ratio = orientation;
        this.zoom = zoom;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        this.fragment.layoutCropView(this.fromRestore, this.ratio);
        if (!this.fromRestore) {
            this.fragment.mCropView.setVisibility(View.VISIBLE);
        }
        // The zoom is applied in a second post so that it runs after the layout requested by
        // layoutCropView has taken effect.
        this.fragment.mRootView.post(new CropZoomRunnable(this));
    }
}
