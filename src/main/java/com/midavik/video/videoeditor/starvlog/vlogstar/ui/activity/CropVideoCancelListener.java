/*
 * Debounced click listener that forwards each click to CropVideoActivity.onClickCancel, and keeps
 * the view binding that created it next to the target activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class CropVideoCancelListener extends DebouncedClickListener {
  final CropVideoActivity_ViewBinding binding;

  final CropVideoActivity activity;

  CropVideoCancelListener(CropVideoActivity_ViewBinding viewBinding, CropVideoActivity activity) {
    this.binding = viewBinding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickCancel();
  }
}
