/*
 * Binds the projects layout's views to ProjectsActivity fields and wires the new-project button to
 * NewProjectClickListener. unbind later reverses both steps.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.karumi.dexter.R;

import unnamed.ViewFinder;

public class ProjectsActivity_ViewBinding implements Unbinder {
    private ProjectsActivity target;

    private View createNewProjectButtonView;

    public ProjectsActivity_ViewBinding(ProjectsActivity target, View sourceView) {
        this.target = target;

        // Each view is looked up by id in sourceView; the quoted descriptions name the field, and
        // for the button also the method, that the view serves.
        target.adLayout = ViewFinder.findRequiredViewAsType(sourceView, R.id.adViewContainer, "field 'adLayout'", ViewGroup.class);
        target.projectsRecyclerView = ViewFinder.findRequiredViewAsType(sourceView, R.id.projectsRecyclerView, "field 'projectsRecyclerView'", ProjectsRecyclerView.class);
        target.mEnablePermissionsView = ViewFinder.findRequiredView(sourceView, R.id.request_permissions, "field 'mEnablePermissionsView'");
        View view;
        view = ViewFinder.findRequiredView(sourceView, R.id.create_new_project, "field 'mCreateNewProjectButton' and method 'onClickNewProject'");
        target.mCreateNewProjectButton = view;
        // The button is kept here too, so unbind can remove its click listener.
        createNewProjectButtonView = view;
        view.setOnClickListener(new NewProjectClickListener(this, target));
    }

    @Override
    public void unbind() {
        ProjectsActivity target = this.target;
        // Unbinding twice throws IllegalStateException, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are nulled, so the activity holds no views after unbinding.
        target.adLayout = null;
        target.projectsRecyclerView = null;
        target.mEnablePermissionsView = null;
        target.mCreateNewProjectButton = null;

        createNewProjectButtonView.setOnClickListener(null);
        createNewProjectButtonView = null;
    }
}
