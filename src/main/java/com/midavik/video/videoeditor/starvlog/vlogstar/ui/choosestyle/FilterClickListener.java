/*
 * Handles a tap on a filter row: it stores the tapped position as the adapter's selection, redraws
 * the old and new rows and passes both the index and the kind of tap to the adapter's filter
 * listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
  final VideoFiltersAdapter filtersAdapter;

  final VideoFiltersAdapter.VideoFilterViewHolder viewHolder;

  FilterClickListener(VideoFiltersAdapter filtersAdapter,
      VideoFiltersAdapter.VideoFilterViewHolder viewHolder) {
    this.filtersAdapter = filtersAdapter;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onClick(View view) {
    int previousIndex = this.filtersAdapter.selectedIndex;
    this.filtersAdapter.selectedIndex = this.viewHolder.getAdapterPosition();
    // 2 when the already selected filter is tapped again, 1 for a new selection
    this.filtersAdapter.pendingIndex = (previousIndex == this.filtersAdapter.selectedIndex) ? 2 : 1;
    // On a repeated tap both calls refresh the same row.
    this.filtersAdapter.notifyItemChanged(previousIndex);
    this.filtersAdapter.notifyItemChanged(this.filtersAdapter.selectedIndex);
    this.filtersAdapter.filterListener.onFilterSelected(this.filtersAdapter.selectedIndex, this.filtersAdapter.pendingIndex);
  }
}
