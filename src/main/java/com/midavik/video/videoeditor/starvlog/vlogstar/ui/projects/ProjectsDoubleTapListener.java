/*
 * Turns a double tap on the projects list into a call that reports the adapter's selected project
 * to the recycler view's touchListener. It is driven by the gesture detector that
 * ProjectsTouchListener feeds with touch events.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.ProjectsListAdapter;

class ProjectsDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final ProjectsRecyclerView recyclerView;

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // Single taps are left unhandled here.
        return false;
    }

    ProjectsDoubleTapListener(ProjectsRecyclerView projectsRecyclerView) {
        this.recyclerView = projectsRecyclerView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // Three conditions must all hold: a touchListener is set, the adapter is a
        // ProjectsListAdapter, and that adapter has a selected project. If any one fails, false is
        // returned and nothing is reported.
        if (this.recyclerView.touchListener == null || !(this.recyclerView.getAdapter() instanceof ProjectsListAdapter)) {
            return false;
        }
        ProjectsListAdapter projectsListAdapter = (ProjectsListAdapter) this.recyclerView.getAdapter();
        if (projectsListAdapter.getSelectedProject() == null) {
            return false;
        }
        this.recyclerView.touchListener.onProjectTouched(projectsListAdapter.getSelectedProject());
        // True is returned only after the project has been passed to onProjectTouched.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }
}
