/*
 * Runnable that TiltTouchHandler posts 80 ms after a tap. It turns the tilt-shift effect back on
 * and moves the filter's center to the tap position stored in the handler.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

class DelayedTiltUpdate implements Runnable {

    final TiltShiftFragment.TiltTouchHandler touchHandler;
    final TiltShiftFragment fragment;

    DelayedTiltUpdate(TiltShiftFragment.TiltTouchHandler tiltTouchHandler, TiltShiftFragment tiltShiftFragment) {
        this.touchHandler = tiltTouchHandler;
        this.fragment = tiltShiftFragment;
    }

    @Override
    public void run() {
        // The fragment's filter is null until the player is ready.
        if (this.fragment.tiltShiftFilter != null) {
            this.fragment.tiltShiftFilter.setEffectEnabled(true);
            this.fragment.tiltShiftFilter.setCenter(this.touchHandler.lastX,
                    this.touchHandler.lastY);
        }
    }
}
