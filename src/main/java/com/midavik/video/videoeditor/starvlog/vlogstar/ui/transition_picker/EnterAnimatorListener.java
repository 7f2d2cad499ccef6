package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the overlay behind the picker as it starts sliding in; dismiss hides it again.
 */
class EnterAnimatorListener extends AnimatorListenerAdapter {
    final TransitionPickerFragment fragment;

    EnterAnimatorListener(TransitionPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (fragment.overlay != null) {
            fragment.overlay.setVisibility(View.VISIBLE);
        }
    }
}
