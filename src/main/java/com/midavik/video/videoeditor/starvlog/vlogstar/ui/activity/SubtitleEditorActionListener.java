/*
 * Handles the keyboard action key in the subtitle field by saving the field's text.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SubtitleEditorActionListener implements TextView.OnEditorActionListener {
    final SubtitleSettingsActivity activity;

    SubtitleEditorActionListener(SubtitleSettingsActivity subtitleSettingsActivity) {
        this.activity = subtitleSettingsActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        // The return value reports whether the action was consumed: true only for non-blank text.
        // Blank text still finishes but returns false.
        if (this.activity.subtitle != null) {
            return this.activity.saveText(v.getText().toString());
        }
        return false;
    }
}
