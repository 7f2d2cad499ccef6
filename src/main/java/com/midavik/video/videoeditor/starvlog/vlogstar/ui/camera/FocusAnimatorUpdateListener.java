/*
 * Copies each animated float into the focus view's current size and invalidates the view, so every
 * animation frame redraws the indicator at that size.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.animation.ValueAnimator;

class FocusAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraFocusView focusView;

    FocusAnimatorUpdateListener(CameraFocusView view) {
        this.focusView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        focusView.currentSize = (Float) animator.getAnimatedValue();
        focusView.invalidate();
    }
}
