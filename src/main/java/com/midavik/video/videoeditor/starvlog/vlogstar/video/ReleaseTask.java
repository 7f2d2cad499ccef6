/*
 * Releases the texture holder owned by the view's renderer, on the thread that runs this task.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class ReleaseTask implements Runnable {
    final VideoView view;

    ReleaseTask(VideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.glRenderer.getTextureHolder().release();
    }
}
