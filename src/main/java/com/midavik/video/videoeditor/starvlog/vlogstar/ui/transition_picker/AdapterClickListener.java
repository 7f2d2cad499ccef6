/*
 * Routes a tap on one picker row to the adapter's item listener, passing the row view and its
 * current adapter position.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AdapterClickListener implements View.OnClickListener {
    final TransitionPickerAdapter adapter;
    final TransitionPickerAdapter.TransitionPickerViewHolder holder;

    AdapterClickListener(TransitionPickerAdapter adapter, TransitionPickerAdapter.TransitionPickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time because holders are recycled, and NO_POSITION (the
        // row is being removed or laid out again) turns the tap into a no-op.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.listener.onItemClick(holder.itemView, position);
        }

    }
}
