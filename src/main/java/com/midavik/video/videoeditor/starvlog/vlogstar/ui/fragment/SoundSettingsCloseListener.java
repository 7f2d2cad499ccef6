/*
 * Click listener set on the activity's background view; tapping the background dismisses the sound
 * settings fragment.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

class SoundSettingsCloseListener implements View.OnClickListener {
    final SoundSettingsFragment fragment;

    SoundSettingsCloseListener(SoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.dismiss();
    }
}
