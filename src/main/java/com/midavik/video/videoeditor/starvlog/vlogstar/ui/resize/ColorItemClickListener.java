/*
 * Handles a tap on a letterbox colour in the fragment's colour list. It enables Done and passes
 * the tapped position to the presenter.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.view.View;

import unnamed.ItemSelectListener;

class ColorItemClickListener implements ItemSelectListener {

    final ResizeVideoFragment fragment;

    ColorItemClickListener(ResizeVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // Picking a colour counts as a change, just like moving the crop, so Done becomes usable.
        if (!this.fragment.doneButton.isEnabled()) {
            this.fragment.doneButton.setEnabled(true);
        }
        this.fragment.presenter.onColorSelected(position);
    }
}
