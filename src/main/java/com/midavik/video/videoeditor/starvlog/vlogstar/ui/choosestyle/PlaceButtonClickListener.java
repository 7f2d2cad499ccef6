/*
 * Forwards a tap on the place button from the base class's doClick hook to the activity, which
 * opens the place input dialog.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;

import unnamed.DebouncedClickListener;

class PlaceButtonClickListener extends DebouncedClickListener {
  final ChooseStyleActivity_ViewBinding binding;

  final ChooseStyleActivity bindingActivity;

  PlaceButtonClickListener(ChooseStyleActivity_ViewBinding binding,
      ChooseStyleActivity activity) {
    this.binding = binding;
    this.bindingActivity = activity;
  }

  @Override
  public void doClick(View view) {
    this.bindingActivity.onPlaceButtonClicked();
  }
}
