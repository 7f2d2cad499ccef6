/*
 * Forwards each click that reaches onDebouncedClick to the fragment's onClickDone, keeping the
 * view binding alongside the fragment it was built for.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;

import unnamed.DebouncedClickListener;

class AdjustDoneClickListener extends DebouncedClickListener {
    final AdjustVideoFilterFragment_ViewBinding binding;
    final AdjustVideoFilterFragment fragment;

    AdjustDoneClickListener(AdjustVideoFilterFragment_ViewBinding binding, AdjustVideoFilterFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override public void onDebouncedClick(View view) {

        // The clicked view is not read; only the stored fragment is called.
        fragment.onClickDone();
    }
}
