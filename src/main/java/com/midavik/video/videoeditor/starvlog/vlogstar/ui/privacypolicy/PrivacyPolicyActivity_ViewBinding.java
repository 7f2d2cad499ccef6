/*
 * Binds the privacy policy activity to its layout. It fills the activity's WebView and page-number
 * fields and attaches a click listener to the cancel, next and previous views. It keeps those
 * views so that unbind can detach the listeners and null every reference. A binding can be unbound
 * only once.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.privacypolicy;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;
    private View cancelView;
    private View nextView;
    private View prevView;

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;
        target.webView = ViewFinder.findRequiredViewAsType(source, 2131362171, "field 'webView'", WebView.class);
        target.pageNumberTextView = ViewFinder.findRequiredViewAsType(source, 2131362169, "field 'pageNumberTextView'", TextView.class);
        // The views are kept in fields because unbind needs them to remove their listeners.
        View view = ViewFinder.findRequiredView(source, 2131362167, "method 'onClickCancel'");
        this.cancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
        view = ViewFinder.findRequiredView(source, 2131362168, "method 'oNextClicked'");
        this.nextView = view;
        view.setOnClickListener(new NextClickListener(this, target));
        view = ViewFinder.findRequiredView(source, 2131362170, "method 'oPrevClicked'");
        this.prevView = view;
        view.setOnClickListener(new PrevClickListener(this, target));
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first, so a repeat call is caught by the guard above.
        this.target = null;
        // The activity's view fields are nulled too, so any later use of them fails.
        target.webView = null;
        target.pageNumberTextView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
        this.prevView.setOnClickListener(null);
        this.prevView = null;
    }
}
