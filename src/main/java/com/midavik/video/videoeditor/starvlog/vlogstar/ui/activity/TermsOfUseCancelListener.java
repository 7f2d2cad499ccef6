/*
 * Debounced click listener that forwards each click to TermsOfUseActivity.onClickCancel, and keeps
 * the view binding that created it next to the target activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class TermsOfUseCancelListener extends DebouncedClickListener {
  final TermsOfUseActivity_ViewBinding binding;

  final TermsOfUseActivity activity;

  TermsOfUseCancelListener(TermsOfUseActivity_ViewBinding viewBinding,
      TermsOfUseActivity activity) {
    this.binding = viewBinding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickCancel();
  }
}
