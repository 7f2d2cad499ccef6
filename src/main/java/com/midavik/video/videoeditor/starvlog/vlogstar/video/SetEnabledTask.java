/*
 * Applies a stored flag to the view's renderer when run; whatever its field name, the flag is
 * passed to setMirror.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class SetEnabledTask implements Runnable {
    final VideoView view;
    final boolean enabled;

    SetEnabledTask(VideoView view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.view.glRenderer.setMirror(this.enabled);
    }
}
