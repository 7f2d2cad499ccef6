/*
 * Second step after CropStateRunnable: it either resets the zoom or restores the clip's saved zoom
 * and offsets, turned back into scroll coordinates.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

class CropZoomRunnable implements Runnable {
    final CropStateRunnable state;

    CropZoomRunnable(CropStateRunnable runnable) {
        this.state = runnable;
    }

    @Override
    public void run() {
        if (this.state.fromRestore) {
            this.state.fragment.mCropView.resetZoom();
        } else {
            // The offsets are in the clip's -1..1 range. toOffsetCoordinate and toCoordinate turn
            // them back into 0..1 scroll values, undoing the mapping in CropTouchListener. For
            // example, a saved X of -0.5 becomes 0.75.
            this.state.fragment.mCropView.setZoom(this.state.zoom,
                    this.state.fragment.toOffsetCoordinate(this.state.offsetX),
                    this.state.fragment.toCoordinate(this.state.offsetY));
        }
    }
}
