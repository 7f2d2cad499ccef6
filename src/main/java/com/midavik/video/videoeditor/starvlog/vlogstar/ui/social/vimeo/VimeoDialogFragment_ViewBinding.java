/*
 * Looks up the Vimeo dialog's views by id, stores them in the fragment's fields, and wires the
 * share and cancel buttons to listeners that call back into the fragment. unbind undoes all of it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.social.vimeo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class VimeoDialogFragment_ViewBinding
  implements Unbinder {
  private VimeoDialogFragment target;
  private View shareButton;
  private View cancelButton;

  public VimeoDialogFragment_ViewBinding(final VimeoDialogFragment target, View source) {
    this.target = target;
    // The quoted strings describe the field or method that each required lookup serves.
    target.emailEditText = ViewFinder.findRequiredViewAsType(source, 2131361974, "field 'emailEditText'", EditText.class);
    target.passwordEditText = ViewFinder.findRequiredViewAsType(source, 2131361975, "field 'passwordEditText'", EditText.class);
    target.topBarDoneButton = ViewFinder.findRequiredView(source, 2131362394, "field 'topBarDoneButton'");
    this.shareButton = ViewFinder.findRequiredView(source, 2131361976, "method 'onClickShare'");
    this.shareButton.setOnClickListener(new ShareButtonClickListener(this, target));
    this.cancelButton = ViewFinder.findRequiredView(source, 2131362393, "method 'onClickCancel'");
    this.cancelButton.setOnClickListener(new CancelButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    VimeoDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.topBarDoneButton = null;
    this.shareButton.setOnClickListener(null);
    this.shareButton = null;
    this.cancelButton.setOnClickListener(null);
    this.cancelButton = null;
  }
}
