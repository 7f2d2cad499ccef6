/*
 * Click handler for the settings cancel button. It keeps the binding and the activity and forwards
 * each click to SettingsActivity.onClickCancel, which navigates back.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    final SettingsActivity_ViewBinding binding;
    final SettingsActivity activity;

    CancelClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClickCancel();
    }
}
