/*
 * Debounced click handler that the view binding attaches to the settings back button; a click
 * returns the activity to its main page through onSettingsBackCLick.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.view.View;

import unnamed.DebouncedClickListener;

class BackClickListener extends DebouncedClickListener {
  final SaveVideoActivity_ViewBinding binding;

  final SaveVideoActivity activity;

  BackClickListener(SaveVideoActivity_ViewBinding binding, SaveVideoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onDebouncedClick(View view) {
    activity.onSettingsBackCLick();
  }
}
