/*
 * Holds the four views of one edit item row; the fields stay package-private and null until
 * EditItemsAdapter$EditItemViewHolder_ViewBinding fills them from the item view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 Edit Video - Edit Item view holder
 */

public class EditItemsAdapter$EditItemViewHolder extends RecyclerView.ViewHolder {

    View editItemLayout;

    ImageView editItemImageView;

    TextView editItemTextView;

    View editItemProLabelView;

    protected EditItemsAdapter$EditItemViewHolder(View itemView) {
        super(itemView);
    }

}
