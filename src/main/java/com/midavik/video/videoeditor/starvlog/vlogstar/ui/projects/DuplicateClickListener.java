/*
 * Forwards a debounced click on the duplicate control of the project item menu dialog to the
 * dialog's onClickDuplicate, which reaches ProjectsActivity.duplicateProject through the menu
 * listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.view.View;

import unnamed.DebouncedClickListener;

class DuplicateClickListener extends DebouncedClickListener {

    final ProjectItemMenuDialog_ViewBinding binding;
    final ProjectItemMenuDialog dialog;

    DuplicateClickListener(ProjectItemMenuDialog_ViewBinding binding,
                           ProjectItemMenuDialog dialog) {

        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View v) {
        dialog.onClickDuplicate();
    }
}
