/*
 * Click handler for the watermark field. It holds the binding and the activity and sends each
 * click to SettingsActivity.onClickRemoveWatermark, which chooses between the rate prompt and the
 * billing flow.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.view.View;

import unnamed.DebouncedClickListener;

class WatermarkClickListener extends DebouncedClickListener {
    final SettingsActivity_ViewBinding binding;
    final SettingsActivity activity;

    WatermarkClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClickRemoveWatermark();
    }
}
