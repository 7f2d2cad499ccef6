/*
 * Sends a click on the vibrance button to fragment.onFilterClicked with the clicked view, whose id
 * the fragment maps to VIBRANCE.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import android.view.View;

import unnamed.DebouncedClickListener;

class VibranceClickListener extends DebouncedClickListener {
  final AdjustDisplayFragment_ViewBinding binding;

  final AdjustDisplayFragment fragment;

  VibranceClickListener(AdjustDisplayFragment_ViewBinding binding, AdjustDisplayFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onDebouncedClick(View p0) {
    fragment.onFilterClicked(p0);
  }
}
