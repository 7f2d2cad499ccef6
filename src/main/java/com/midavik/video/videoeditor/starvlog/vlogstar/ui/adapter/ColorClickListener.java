package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.View;

class ColorClickListener implements View.OnClickListener {

    final TextColorsAdapter adapter;
    final TextColorsAdapter.TextColorViewHolder holder;

    ColorClickListener(TextColorsAdapter adapter, TextColorsAdapter.TextColorViewHolder textColorViewHolder) {
        this.adapter = adapter;
        holder = textColorViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The position is read when the click happens, not when the row was bound.
        int position = holder.getAdapterPosition();
        adapter.listener.onItemSelected(holder.itemView, position);
    }
}
