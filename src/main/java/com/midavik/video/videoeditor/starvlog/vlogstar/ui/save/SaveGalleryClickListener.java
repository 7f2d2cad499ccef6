/*
 * Debounced click handler that the view binding attaches to the save button; a click calls
 * onSaveGalleryCLick, which asks the presenter to save to the camera roll.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.view.View;

import unnamed.DebouncedClickListener;

class SaveGalleryClickListener extends DebouncedClickListener {
  final SaveVideoActivity_ViewBinding binding;

  final SaveVideoActivity activity;

  SaveGalleryClickListener(SaveVideoActivity_ViewBinding binding, SaveVideoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onDebouncedClick(View view) {
    activity.onSaveGalleryCLick();
  }
}
