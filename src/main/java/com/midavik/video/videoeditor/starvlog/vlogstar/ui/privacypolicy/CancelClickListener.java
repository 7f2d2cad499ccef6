/*
 * Forwards a click on its view to the privacy policy activity's onClickCancel handler.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.privacypolicy;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    final PrivacyPolicyActivity_ViewBinding binding;
    final PrivacyPolicyActivity activity;

    CancelClickListener(PrivacyPolicyActivity_ViewBinding binding, PrivacyPolicyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Cancel closes the policy screen whatever page is shown.
        this.activity.onClickCancel();
    }
}
