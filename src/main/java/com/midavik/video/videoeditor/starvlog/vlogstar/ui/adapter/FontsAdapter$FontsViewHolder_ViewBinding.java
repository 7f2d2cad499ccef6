/*
 * Finds the font row's TextView by id in the row view and stores it in
 * FontsViewHolder.fontTextView; unbind clears it again.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class FontsAdapter$FontsViewHolder_ViewBinding
        implements Unbinder {
    private FontsAdapter.FontsViewHolder target;

    public FontsAdapter$FontsViewHolder_ViewBinding(FontsAdapter.FontsViewHolder target, View source) {
        this.target = target;
        // The typed lookup returns the view as a TextView, matching the holder's field type.
        target.fontTextView = ViewFinder.findRequiredViewAsType(source, 2131362436, "field 'fontTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FontsAdapter.FontsViewHolder target = this.target;
        // Calling unbind twice throws, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.fontTextView = null;
        }
    }
}
