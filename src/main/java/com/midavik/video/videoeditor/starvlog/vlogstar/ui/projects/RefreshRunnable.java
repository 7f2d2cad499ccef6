/*
 * Posted after each handled cursor to scroll the list to the adapter's selected project.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

class RefreshRunnable implements Runnable {

    final ProjectsActivity activity;

    RefreshRunnable(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.scrollToSelected();
    }
}
