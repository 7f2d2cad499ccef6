/*
 * Binder for the terms screen. The constructor stores the root view and ad layout in the activity
 * and wires three views to onClickCancel, onClickTermsOfUse and onClickPrivacyPolicy through
 * separate listener objects. It keeps those views so unbind can detach them, and unbind clears
 * everything and throws on a second call.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class TermsAndConditionsActivity_ViewBinding implements Unbinder {
    private TermsAndConditionsActivity target;
    private View cancelView;
    private View privacyPolicyView;
    private View termsOfUseView;

    public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target, View source) {
        this.target = target;
        target.rootView = ViewFinder.findRequiredViewAsType(source, 2131362243, "field 'rootView'", ViewGroup.class);
        target.adLayout = ViewFinder.findRequiredViewAsType(source, 2131362354, "field 'adLayout'", ViewGroup.class);
        View view = ViewFinder.findRequiredView(source, 2131362355, "method 'onClickCancel'");
        this.cancelView = view;
        view.setOnClickListener(new TermsAndConditionsCancelListener(this, target));
        // Listeners are set in the order cancel, terms, privacy, and each view is kept in its own
        // field for unbind.
        view = ViewFinder.findRequiredView(source, 2131362443, "method 'onClickTermsOfUse'");
        this.termsOfUseView = view;
        view.setOnClickListener(new TermsAndConditionsTermsOfUseListener(this, target));
        view = ViewFinder.findRequiredView(source, 2131362442, "method 'onClickPrivacyPolicy'");
        this.privacyPolicyView = view;
        view.setOnClickListener(new TermsAndConditionsPrivacyListener(this, target));
    }

    @Override
    public void unbind() {
        // A local copy lets the activity's fields be nulled after this.target is cleared; a repeat
        // call throws IllegalStateException.
        TermsAndConditionsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rootView = null;
        target.adLayout = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.termsOfUseView.setOnClickListener(null);
        this.termsOfUseView = null;
        this.privacyPolicyView.setOnClickListener(null);
        this.privacyPolicyView = null;
    }
}
