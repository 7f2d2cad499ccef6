/*
 * Debounced click listener that forwards each click to
 * TermsAndConditionsActivity.onClickTermsOfUse, and keeps the view binding that created it next to
 * the target activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class TermsAndConditionsTermsOfUseListener extends DebouncedClickListener {
  final TermsAndConditionsActivity_ViewBinding binding;

  final TermsAndConditionsActivity activity;

  TermsAndConditionsTermsOfUseListener(TermsAndConditionsActivity_ViewBinding viewBinding,
      TermsAndConditionsActivity activity) {
    this.binding = viewBinding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickTermsOfUse();
  }
}
