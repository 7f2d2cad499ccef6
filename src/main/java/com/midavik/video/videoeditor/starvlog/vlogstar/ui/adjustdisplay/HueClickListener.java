/*
 * Sends a click on the hue button to fragment.onFilterClicked with the clicked view, whose id the
 * fragment maps to HUE.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import android.view.View;

import unnamed.DebouncedClickListener;

class HueClickListener extends DebouncedClickListener {
  final AdjustDisplayFragment_ViewBinding binding;

  final AdjustDisplayFragment fragment;

  HueClickListener(AdjustDisplayFragment_ViewBinding binding, AdjustDisplayFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onDebouncedClick(View p0) {
    fragment.onFilterClicked(p0);
  }
}
