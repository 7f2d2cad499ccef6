/*
 * Validates the text entered in the report-bug dialog opened from Settings.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import unnamed.Analytics;

class TitleInputListener implements DialogHelper.TextValidator {
    final SettingsActivity activity;

    TitleInputListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String result) {
        // Whitespace-only input shows a message dialog and returns false. Any other text is
        // reported with the active project and returns true.
        if (result.trim().isEmpty()) {
            DialogHelper.createDialogWithButtonsRes(activity, 2131755156, 2131755155, null);
            return false;
        } else {
            Analytics.getInstance().reportBug(activity, activity.project, result);
            return true;
        }
    }
}
