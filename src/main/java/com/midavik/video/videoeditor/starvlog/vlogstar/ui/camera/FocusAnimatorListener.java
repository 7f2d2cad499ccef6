/*
 * Animator listener for the focus indicator: at the start it sets the view's current size to its
 * maximum, and at the end it clears the showing flag.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FocusAnimatorListener extends AnimatorListenerAdapter {
    final CameraFocusView focusView;

    FocusAnimatorListener(CameraFocusView view) {
        this.focusView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        focusView.showing = false;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        focusView.currentSize = CameraFocusView.maxSize;
    }
}
