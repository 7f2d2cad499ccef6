/*
 * Toggles the selected flag of the clip in a tapped delete-list row and redraws only that row.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.SelectableClip;

class ClipItemClickListener implements View.OnClickListener {
    final DeleteClipsAdapter adapter;
    final DeleteClipsAdapter.DeleteVideoClipViewHolder holder;

    ClipItemClickListener(DeleteClipsAdapter deleteClipsAdapter, DeleteClipsAdapter.DeleteVideoClipViewHolder deleteVideoClipViewHolder) {
        this.adapter = deleteClipsAdapter;
        this.holder = deleteVideoClipViewHolder;
    }

    @Override
    public void onClick(View v) {
        int position = this.holder.getAdapterPosition();
        // getAdapterPosition gives NO_POSITION while the holder has no valid place in the data,
        // and indexing clips with it would fail.
        if (position == RecyclerView.NO_POSITION) return;
        SelectableClip viewModel = (SelectableClip) this.adapter.clips.get(position);
        // This flips the wrapper inside the adapter's list, which is the presenter's own list, so
        // deleteSelectedClips sees the change. notifyItemChanged then rebinds the row to update
        // its overlay.
        viewModel.setSelected(!viewModel.isSelected());
        this.adapter.notifyItemChanged(position);
    }
}
