/*
 * Forwards a click on its view to the privacy policy activity's oNextClicked handler.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.privacypolicy;

import android.view.View;

import unnamed.DebouncedClickListener;

class NextClickListener extends DebouncedClickListener {
    final PrivacyPolicyActivity_ViewBinding binding;
    final PrivacyPolicyActivity activity;

    NextClickListener(PrivacyPolicyActivity_ViewBinding binding, PrivacyPolicyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Moves one page forward, and past page 5 the screen closes.
        this.activity.oNextClicked();
    }
}
