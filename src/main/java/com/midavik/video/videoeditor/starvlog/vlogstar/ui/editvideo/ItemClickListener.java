/*
 * Maps a click in one slot of a paged grid page to a flat item index for the adapter's click
 * listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ItemGridAdapter adapter;
    final ItemGridAdapter.PageViewHolder holder;
    final int position;

    ItemClickListener(ItemGridAdapter adapter, ItemGridAdapter.PageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Example: page 2, pageSize 8, slot 3 gives 2 * 8 + 3 = 19.
        int pos = holder.getAdapterPosition() * adapter.pageSize + position;
        // Skips empty slots past the list end, and negative indexes from a holder whose adapter
        // position is -1.
        if (pos >= 0 && pos < adapter.items.size()) {
            adapter.clickListener.onItemClick(holder.itemView, pos);
        }
    }
}
