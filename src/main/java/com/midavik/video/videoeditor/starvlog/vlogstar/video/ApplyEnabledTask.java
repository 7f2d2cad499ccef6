/*
 * Defers a renderer enable-flag change to whatever thread executes this Runnable.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class ApplyEnabledTask implements Runnable {
    final VideoView view;
    final boolean value;

    ApplyEnabledTask(VideoView view, boolean value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void run() {
        this.view.glRenderer.setEnabled(this.value);
    }
}
