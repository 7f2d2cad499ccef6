/*
 * Looks up TermsOfUseActivity's WebView, title view and cancel button under a root view, requiring
 * each id to be present, and attaches a debounced listener to the cancel button. unbind clears
 * those fields and the click listener, and it may run only once per binding.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class TermsOfUseActivity_ViewBinding implements Unbinder {
  private TermsOfUseActivity target;

  private View cancelView;

  public TermsOfUseActivity_ViewBinding(TermsOfUseActivity target, View source) {
    this.target = target;

    target.mPrivacyText = ViewFinder.findRequiredViewAsType(source, 2131362497, "field 'mPrivacyText'", WebView.class);
    target.mTitle = ViewFinder.findRequiredViewAsType(source, 2131362454, "field 'mTitle'", TextView.class);
    View view;
    view = ViewFinder.findRequiredView(source, 2131362357, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new TermsOfUseCancelListener(this, target));
  }

  @Override
  public void unbind() {
    TermsOfUseActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacyText = null;
    target.mTitle = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
