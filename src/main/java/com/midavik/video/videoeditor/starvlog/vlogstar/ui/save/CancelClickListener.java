/*
 * Debounced click handler that the view binding attaches to the close button; a click calls
 * onClickCancel, which acts like the back key, so the settings page returns to the main page
 * first.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
  final SaveVideoActivity_ViewBinding binding;

  final SaveVideoActivity activity;

  CancelClickListener(SaveVideoActivity_ViewBinding binding, SaveVideoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onDebouncedClick(View view) {
    activity.onClickCancel();
  }
}
