/*
 * Sends every touch on the projects list through the recycler view's gesture detector, so the
 * double-tap and long-press listeners get to see the events.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class ProjectsTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    final ProjectsRecyclerView recyclerView;

    ProjectsTouchListener(ProjectsRecyclerView projectsRecyclerView) {
        this.recyclerView = projectsRecyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView parent, MotionEvent motionEvent) {
        // Whatever the detector returns decides interception; a true result makes RecyclerView
        // claim the rest of that gesture from its children.
        return this.recyclerView.gestureDetector.onTouchEvent(motionEvent);
    }
}
