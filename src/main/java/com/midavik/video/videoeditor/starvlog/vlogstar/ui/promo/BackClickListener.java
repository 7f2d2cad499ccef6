/*
 * Debounced click handler that forwards the promo back button to
 * PromoActivity.onBackButtonClicked.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.promo;

import android.view.View;

import unnamed.DebouncedClickListener;

class BackClickListener extends DebouncedClickListener {
    final PromoActivity_ViewBinding binding;
    final PromoActivity activity;

    BackClickListener(PromoActivity_ViewBinding binding, PromoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The handler does no work of its own; the activity handles back navigation.
        this.activity.onBackButtonClicked();
    }
}
