/*
 * Finishes closing the picker: when the view animation ends, it hides the overlay and asks the
 * host activity to remove the fragment.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.view.animation.Animation;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;

class AnimationEndListener implements Animation.AnimationListener {
    final TransitionPickerFragment fragment;

    AnimationEndListener(TransitionPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The overlay is hidden before removal is requested; the host activity must be a
        // BaseActivity, or the cast throws ClassCastException.
        fragment.hideOverlay();
        ((BaseActivity) this.fragment.getActivity()).removeFragmentAnimated(fragment);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
