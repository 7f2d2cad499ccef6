/*
 * Reacts to the end of the video picker's slide-out animation by calling back into the picker and
 * into its activity; the start and repeat callbacks do nothing.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.animation.Animation;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;

/**
 * When the video picker has slid out, hides its background and removes it.
 */
class VideoPickerAnimationListener implements Animation.AnimationListener {
    final VideoPickerFragment fragment;

    VideoPickerAnimationListener(VideoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // getActivity is cast to BaseActivity here, so the picker must still be attached to a host
        // of that type when the animation ends.
        fragment.hideBackground();
        ((BaseActivity) fragment.getActivity()).removeFragmentAnimated(fragment);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
