/*
 * Finds the color swatch view by id in the row and stores it in TextColorViewHolder.colorIconView;
 * unbind clears it again.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class TextColorsAdapter$TextColorViewHolder_ViewBinding
        implements Unbinder {
    private TextColorsAdapter.TextColorViewHolder target;

    public TextColorsAdapter$TextColorViewHolder_ViewBinding(
            TextColorsAdapter.TextColorViewHolder target, View source) {
        this.target = target;
        target.colorIconView = ViewFinder.findRequiredView(source, 2131362347, "field 'colorIconView'");
    }

    @Override
    public void unbind() {
        TextColorsAdapter.TextColorViewHolder target = this.target;
        // A second unbind finds target null and throws, so the bindings can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is dropped before its field is cleared.
            this.target = null;
            target.colorIconView = null;
        }
    }
}
