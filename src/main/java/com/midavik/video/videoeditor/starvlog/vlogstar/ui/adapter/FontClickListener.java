/*
 * On a tap, redraws the tapped font row and passes its current adapter position, not a font, to
 * FontsAdapter's listener. No selection is stored.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.View;

class FontClickListener
        implements View.OnClickListener {

    final FontsAdapter adapter;
    final FontsAdapter.FontsViewHolder holder;

    FontClickListener(FontsAdapter adapter, FontsAdapter.FontsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.notifyItemChanged(position);
        adapter.listener.onItemSelected(holder.itemView, position);
    }
}
