package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the background behind the sound settings as they start sliding in; closing hides it again.
 */
class SoundSettingsEnterAnimatorListener extends AnimatorListenerAdapter {
    final SoundSettingsFragment fragment;

    SoundSettingsEnterAnimatorListener(SoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (fragment.backgroundView != null) {
            fragment.backgroundView.setVisibility(View.VISIBLE);
        }
    }
}
