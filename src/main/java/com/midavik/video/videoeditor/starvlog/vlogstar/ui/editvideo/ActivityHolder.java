/*
 * Holds one final reference to an EditVideoActivity, set once at construction.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

class ActivityHolder {
    final EditVideoActivity activity;

    ActivityHolder(EditVideoActivity activity) {
        this.activity = activity;
    }
}
