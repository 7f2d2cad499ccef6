/*
 * Subclass of DebouncedClickListener for the subtitle screen's cancel view. Its doClick passes the
 * clicked view to onClickCancelButton, which finishes with result code 0. The binding argument is
 * not stored.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class SubtitleCancelListener extends DebouncedClickListener {
    final SubtitleSettingsActivity activity;

    SubtitleCancelListener(SubtitleSettingsActivity_ViewBinding subtitleSettingsActivity_ViewBinding, SubtitleSettingsActivity subtitleSettingsActivity) {
        this.activity = subtitleSettingsActivity;
    }

    @Override
    public void doClick(View p) {
        this.activity.onClickCancelButton(p);
    }
}
