/*
 * Debounced click handler for the new-project button that hands the click to ProjectsActivity and
 * then updates a stored preference.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.SharedPreferencesUtil;

import unnamed.DebouncedClickListener;

class NewProjectClickListener extends DebouncedClickListener {
    final ProjectsActivity_ViewBinding binding;
    final ProjectsActivity activity;

    NewProjectClickListener(ProjectsActivity_ViewBinding binding, ProjectsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClickNewProject();
        // Runs after onClickNewProject returns, so the preference is set to true only once the
        // new-project action has been started.
        SharedPreferencesUtil.setFirst(this.activity, true);
    }
}
