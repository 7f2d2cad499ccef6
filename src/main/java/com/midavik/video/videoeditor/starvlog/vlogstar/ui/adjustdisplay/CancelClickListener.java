/*
 * Sends a click on the close button to onClickCancel, which leaves the screen through
 * finishEditing without starting an export.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
  final AdjustDisplayFragment_ViewBinding binding;

  final AdjustDisplayFragment fragment;

  CancelClickListener(AdjustDisplayFragment_ViewBinding binding, AdjustDisplayFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onDebouncedClick(View p0) {
    fragment.onClickCancel();
  }
}
