/*
 * Debounced click listener that forwards each click to
 * TermsAndConditionsActivity.onClickPrivacyPolicy, and keeps the view binding that created it next
 * to the target activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class TermsAndConditionsPrivacyListener extends DebouncedClickListener {
  final TermsAndConditionsActivity_ViewBinding binding;

  final TermsAndConditionsActivity activity;

  TermsAndConditionsPrivacyListener(TermsAndConditionsActivity_ViewBinding viewBinding,
      TermsAndConditionsActivity activity) {
    this.binding = viewBinding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickPrivacyPolicy();
  }
}
