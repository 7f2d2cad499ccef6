/*
 * Item-selection callback for the color list: it maps the chosen position to a palette color,
 * stores it on the subtitle being edited and recolors the text field.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.ItemSelectListener;

class ColorSelectListener implements ItemSelectListener {
    final SubtitleSettingsActivity activity;

    ColorSelectListener(SubtitleSettingsActivity subtitleSettingsActivity) {
        this.activity = subtitleSettingsActivity;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // When no subtitle was loaded, the pick is ignored.
        if (this.activity.subtitle != null) {
            this.activity.subtitle.setColor(this.activity.colors.getColor(position));
            this.activity.updateTextColor();
        }
    }
}
