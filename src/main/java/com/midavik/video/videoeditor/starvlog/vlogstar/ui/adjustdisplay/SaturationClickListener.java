/*
 * Sends a click on the saturation button to fragment.onFilterClicked with the clicked view, whose
 * id the fragment maps to SATURATION.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import android.view.View;

import unnamed.DebouncedClickListener;

class SaturationClickListener extends DebouncedClickListener {
  final AdjustDisplayFragment_ViewBinding binding;

  final AdjustDisplayFragment fragment;

  SaturationClickListener(AdjustDisplayFragment_ViewBinding binding,
      AdjustDisplayFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onDebouncedClick(View p0) {
    fragment.onFilterClicked(p0);
  }
}
