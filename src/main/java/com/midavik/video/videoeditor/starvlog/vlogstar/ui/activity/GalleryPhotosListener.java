/*
 * Debounced click listener that forwards each click to GalleryPickerActivity.onClickPhotos, and
 * keeps the view binding that created it next to the activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class GalleryPhotosListener extends DebouncedClickListener {
  final GalleryPickerActivity_ViewBinding binding;

  final GalleryPickerActivity activity;

  GalleryPhotosListener(GalleryPickerActivity_ViewBinding viewBinding,
      GalleryPickerActivity activity) {
    this.binding = viewBinding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickPhotos();
  }
}
