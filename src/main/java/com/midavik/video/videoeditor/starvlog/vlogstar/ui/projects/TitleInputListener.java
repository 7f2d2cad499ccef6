/*
 * Validates the bug-report text. Blank text shows an explanatory dialog and is rejected; any other
 * text goes to Analytics.renameProject with the selected project.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import unnamed.Analytics;

import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

class TitleInputListener implements DialogHelper.TextValidator {

    final ProjectsActivity activity;

    TitleInputListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String title) {
        // Trimming first means text made only of spaces counts as empty.
        if (title.trim().isEmpty()) {
            DialogHelper.createDialogWithButtonsRes(activity,
                    R.string.title, R.string.email_title_tip,
                    null);
            return false;
        } else {
            Analytics.get().renameProject(activity, activity.adapter.getSelectedProject(),
                    title);
            return true;
        }
    }
}
