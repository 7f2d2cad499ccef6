/*
 * Holds a fixed reference to a ChooseStyleActivity for whoever constructs it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

class ActivityRef {
    final ChooseStyleActivity activity;


    ActivityRef(ChooseStyleActivity activity) {
        this.activity = activity;
    }
}
