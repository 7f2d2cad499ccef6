/*
 * Click handler for the unlock-pro field. It holds the binding and the activity and sends each
 * click to SettingsActivity.onClickUnlockPro, which calls ShareHelper.openUnlockPro.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.view.View;

import unnamed.DebouncedClickListener;

class UnlockProClickListener extends DebouncedClickListener {
    final SettingsActivity_ViewBinding binding;
    final SettingsActivity activity;

    UnlockProClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClickUnlockPro();
    }
}
