/*
 * Fills the holder's four view fields from the row view and clears them again in unbind; the
 * binding keeps the holder only from construction until the first unbind call.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class EditItemsAdapter$EditItemViewHolder_ViewBinding implements Unbinder {
    private EditItemsAdapter$EditItemViewHolder target;

    public EditItemsAdapter$EditItemViewHolder_ViewBinding(EditItemsAdapter$EditItemViewHolder target, View source) {
        this.target = target;

        // Each lookup passes a description naming the field it fills; the two typed lookups also
        // pass the class the found view must have.
        target.editItemLayout = ViewFinder.findRequiredView(source, 2131361994, "field 'editItemLayout'");
        target.editItemImageView = ViewFinder.findRequiredViewAsType(source, 2131361993, "field 'editItemImageView'", ImageView.class);
        target.editItemTextView = ViewFinder.findRequiredViewAsType(source, 2131362001, "field 'editItemTextView'", TextView.class);
        target.editItemProLabelView = ViewFinder.findRequiredView(source, 2131362000, "field 'editItemProLabelView'");
    }

    @Override
    public void unbind() {
        EditItemsAdapter$EditItemViewHolder target = this.target;
        // A second unbind finds the target already null and throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editItemLayout = null;
        target.editItemImageView = null;
        target.editItemTextView = null;
        target.editItemProLabelView = null;
    }
}
