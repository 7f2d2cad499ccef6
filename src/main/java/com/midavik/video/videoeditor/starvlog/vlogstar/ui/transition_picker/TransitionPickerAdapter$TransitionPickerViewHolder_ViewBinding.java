/*
 * Fills a row holder's three view fields from its inflated layout and clears them on unbind;
 * ButterKnife.bind in the holder's constructor creates it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class TransitionPickerAdapter$TransitionPickerViewHolder_ViewBinding implements Unbinder {
    private TransitionPickerAdapter.TransitionPickerViewHolder target;

    public TransitionPickerAdapter$TransitionPickerViewHolder_ViewBinding(TransitionPickerAdapter.TransitionPickerViewHolder target, View source) {
        this.target = target;
        target.itemLayout = ViewFinder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        // The image and text views are cast to ImageView and TextView so that the holder's bind
        // method can set the icon and title directly.
        target.itemImageView = ViewFinder.findRequiredViewAsType(source, R.id.itemImageView, "field 'itemImageView'", ImageView.class);
        target.itemTextView = ViewFinder.findRequiredViewAsType(source, R.id.itemTextView, "field 'itemTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        TransitionPickerAdapter.TransitionPickerViewHolder target = this.target;
        // The first unbind nulls target, so a second call throws IllegalStateException; clearing
        // the fields drops the holder's references to its views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.itemLayout = null;
            target.itemImageView = null;
            target.itemTextView = null;
        }
    }
}
