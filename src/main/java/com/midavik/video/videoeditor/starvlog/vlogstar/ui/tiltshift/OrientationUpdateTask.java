/*
 * Posted to the fragment's root view after a transcode is cancelled, so it runs only after the
 * cancel handler has returned. It then resets the editor player's orientation to the clip's
 * orientation, if the editor still exists.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

class OrientationUpdateTask implements Runnable {
    final ProgressCancelListener cancelListener;

    OrientationUpdateTask(ProgressCancelListener progressCancelListener) {
        this.cancelListener = progressCancelListener;
    }

    @Override
    public void run() {
        if (cancelListener.transcodeTask.fragment.getEditor() != null) {
            cancelListener.transcodeTask.fragment.getEditor().setOrientation(cancelListener.transcodeTask.fragment.clip.getOrientation());
        }
    }
}
