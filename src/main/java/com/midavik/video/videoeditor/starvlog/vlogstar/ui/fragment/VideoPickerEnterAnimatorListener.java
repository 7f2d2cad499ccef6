package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the background behind the video picker as it starts sliding in; dismiss hides it again.
 */
class VideoPickerEnterAnimatorListener extends AnimatorListenerAdapter {
    final VideoPickerFragment fragment;

    VideoPickerEnterAnimatorListener(VideoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (fragment.backgroundView != null) {
            fragment.backgroundView.setVisibility(View.VISIBLE);
        }
    }
}
