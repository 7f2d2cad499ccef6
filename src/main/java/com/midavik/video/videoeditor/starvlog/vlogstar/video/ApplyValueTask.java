/*
 * Sets the renderer's visibility from a stored flag when run, and does nothing if the view has no
 * renderer yet.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class ApplyValueTask implements Runnable {
    final VideoView view;
    final boolean value;

    ApplyValueTask(VideoView view, boolean value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void run() {
        if (this.view.glRenderer != null) {
            this.view.glRenderer.setVisible(this.value);
        }
    }
}
