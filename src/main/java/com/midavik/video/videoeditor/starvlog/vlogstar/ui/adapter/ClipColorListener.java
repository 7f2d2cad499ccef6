/*
 * Moves the ClipColorsAdapter selection to the tapped row and redraws both the previous and the
 * new row. It then reports the palette color at the new position to the adapter's listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.View;

class ClipColorListener
        implements View.OnClickListener {

    final ClipColorsAdapter adapter;
    final ClipColorsAdapter.ColorViewHolder holder;

    ClipColorListener(ClipColorsAdapter adapter, ClipColorsAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Saving the old position before overwriting it lets the previously framed row be redrawn
        // without its frame.
        final int old = adapter.selectedPosition;
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(old);
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.listener.onItemSelected(holder.itemView,
                                        adapter.colors.getColor(adapter.selectedPosition)
        );
    }
}
