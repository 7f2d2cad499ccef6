/*
 * Holds a reference to a SaveVideoActivity, passed in by that activity's constructor.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

class ActivityRef {
  final SaveVideoActivity activity;

  ActivityRef(SaveVideoActivity activity) {
    this.activity = activity;
  }
}
