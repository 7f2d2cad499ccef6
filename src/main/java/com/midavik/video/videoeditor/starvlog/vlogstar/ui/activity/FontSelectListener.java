/*
 * Item-selection callback for the font list: it applies the typeface at the chosen position to the
 * text field and records that position as the subtitle's font index.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.ItemSelectListener;

class FontSelectListener implements ItemSelectListener {
    final SubtitleSettingsActivity activity;

    FontSelectListener(SubtitleSettingsActivity subtitleSettingsActivity) {
        this.activity = subtitleSettingsActivity;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // Without a loaded subtitle the pick changes nothing, not even the preview typeface.
        if (this.activity.subtitle != null) {
            this.activity.mSubtitleEditText.setTypeface(this.activity.fontManager.getTypeface(position));
            this.activity.subtitle.setFont(position);
        }
    }
}
