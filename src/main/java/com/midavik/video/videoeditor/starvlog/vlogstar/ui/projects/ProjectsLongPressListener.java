/*
 * Reports a long press on the projects list to the recycler view's touchListener, passing the
 * adapter's selected project. Extending SimpleOnGestureListener leaves every other gesture at its
 * default handling.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.ProjectsListAdapter;

class ProjectsLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final ProjectsRecyclerView recyclerView;

    ProjectsLongPressListener(ProjectsRecyclerView projectsRecyclerView) {
        this.recyclerView = projectsRecyclerView;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // It does nothing if there is no touchListener, if the adapter is not a
        // ProjectsListAdapter, or if no project is selected. These are the same checks the
        // double-tap handler makes.
        if (this.recyclerView.touchListener != null && (this.recyclerView.getAdapter() instanceof ProjectsListAdapter)) {
            ProjectsListAdapter projectsListAdapter = (ProjectsListAdapter) this.recyclerView.getAdapter();
            if (projectsListAdapter.getSelectedProject() != null) {
                this.recyclerView.touchListener.onProjectTouched(projectsListAdapter.getSelectedProject());
            }
        }
    }
}
