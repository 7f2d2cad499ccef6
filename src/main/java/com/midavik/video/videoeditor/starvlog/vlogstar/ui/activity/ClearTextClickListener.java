/*
 * Click handler that empties the subtitle text field of a SubtitleSettingsActivity and leaves the
 * subtitle object alone until text is saved.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final SubtitleSettingsActivity activity;

    ClearTextClickListener(SubtitleSettingsActivity subtitleSettingsActivity) {
        this.activity = subtitleSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mSubtitleEditText.setText("");
    }
}
