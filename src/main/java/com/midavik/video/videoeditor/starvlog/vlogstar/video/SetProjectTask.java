/*
 * Hands a project to the view's renderer when run; ToggleMediaTask and VideoRenderer later read it
 * back through getProject to load the media player.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

class SetProjectTask implements Runnable {
    final VideoView view;
    final VideoProject project;

    SetProjectTask(VideoView view, VideoProject project) {
        this.view = view;
        this.project = project;
    }

    @Override
    public void run() {
        this.view.glRenderer.setProject(this.project);
    }
}
