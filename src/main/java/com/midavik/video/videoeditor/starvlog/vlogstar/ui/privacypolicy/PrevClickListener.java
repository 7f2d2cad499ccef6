/*
 * Forwards a click on its view to the privacy policy activity's oPrevClicked handler.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.privacypolicy;

import android.view.View;

import unnamed.DebouncedClickListener;

class PrevClickListener extends DebouncedClickListener {
    final PrivacyPolicyActivity_ViewBinding binding;
    final PrivacyPolicyActivity activity;

    PrevClickListener(PrivacyPolicyActivity_ViewBinding binding, PrivacyPolicyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Moves one page back, and before page 1 the screen closes.
        this.activity.oPrevClicked();
    }
}
