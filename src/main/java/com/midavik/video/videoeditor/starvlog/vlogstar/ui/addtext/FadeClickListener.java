/*
 * Forwards clicks on the fade button, with the clicked view, to AddTextFragment.onClickStyleFade,
 * which flips fade and reports the change with canceled false.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import android.view.View;

import unnamed.DebouncedClickListener;

class FadeClickListener extends DebouncedClickListener {
    final AddTextFragment_ViewBinding binding;
    final AddTextFragment fragment;

    FadeClickListener(AddTextFragment_ViewBinding binding, final AddTextFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onClickStyleFade(view);
    }
}
