/*
 * Debounced click handler that forwards the terms button to PromoActivity.onTermsButtonClicked.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.promo;

import android.view.View;

import unnamed.DebouncedClickListener;

class TermsClickListener extends DebouncedClickListener {
    final PromoActivity_ViewBinding binding;
    final PromoActivity activity;

    TermsClickListener(PromoActivity_ViewBinding binding, PromoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The activity opens a URL built from two of its string resources.
        this.activity.onTermsButtonClicked();
    }
}
