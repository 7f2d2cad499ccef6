/*
 * A RecyclerView for the project list. It sends item touches through a GestureDetector that has
 * long-press and double-tap listeners, and it holds the ProjectItemTouchListener the activity
 * sets.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

public class ProjectsRecyclerView extends RecyclerView {
    /**
     * Set by the activity to an OpenProjectListener; null until then.
     */
    ProjectItemTouchListener touchListener;

    GestureDetector gestureDetector;

    public ProjectsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gestures are wired in the two-argument constructor, which inflation from layout XML
        // uses.
        initGestures();
    }

    private void initGestures() {
        gestureDetector = new GestureDetector(getContext(), new ProjectsLongPressListener(this));
        gestureDetector.setOnDoubleTapListener(new ProjectsDoubleTapListener(this));
        addOnItemTouchListener(new ProjectsTouchListener(this));
    }

    public interface ProjectItemTouchListener {
        void onProjectTouched(VideoProject project);
    }

    public void setProjectItemTouchListener(ProjectItemTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
