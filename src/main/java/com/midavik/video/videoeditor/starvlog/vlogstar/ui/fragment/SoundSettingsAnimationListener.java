/*
 * Animation listener for the end of the sound settings popup's exit animation. It hides the
 * background, then either reports the chosen page or removes the fragment.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.animation.Animation;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;

class SoundSettingsAnimationListener implements Animation.AnimationListener {
    final SoundSettingsFragment fragment;
    final int page;

    SoundSettingsAnimationListener(SoundSettingsFragment fragment, int i) {
        this.fragment = fragment;
        this.page = i;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.fragment.hideBackground();
        // Page -1, or no listener, means no setting is passed on, so the host BaseActivity removes
        // the fragment; page 1 with a listener set reports 1 instead.
        if (this.fragment.listener != null && this.page != -1) {
            this.fragment.listener.onSettingSelected(this.page);
        } else {
            ((BaseActivity) this.fragment.getActivity()).removeFragmentAnimated(this.fragment);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
