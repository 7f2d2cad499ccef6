/*
 * Debounced click handler that forwards the yearly purchase button to PromoActivity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.promo;

import android.view.View;

import unnamed.DebouncedClickListener;

class YearClickListener extends DebouncedClickListener {
    final PromoActivity_ViewBinding binding;
    final PromoActivity activity;

    YearClickListener(PromoActivity_ViewBinding binding, PromoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Does nothing once the activity has released its purchase provider.
        this.activity.onYearButtonClicked();
    }
}
