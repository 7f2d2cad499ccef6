/*
 * Moves the theme list's selection to the tapped row and informs the theme listener. selectedIndex
 * is updated before both notifyItemChanged calls so the rebinds see the new selection: the old row
 * loses its outline and the new one gains it. Tapping the already selected row rebinds that one
 * row twice.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;

class VideoThemeClickListener implements View.OnClickListener {
    final VideoThemesAdapter adapter;
    final VideoThemesAdapter.VideoThemeViewHolder holder;


    VideoThemeClickListener(VideoThemesAdapter adapter,  VideoThemesAdapter.VideoThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        int oldIndex = adapter.selectedIndex;
        adapter.selectedIndex = holder.getAdapterPosition();

        adapter.notifyItemChanged(oldIndex);
        adapter.notifyItemChanged(adapter.selectedIndex);

        adapter.themeListener.onThemeSelected(holder.itemView, adapter.selectedIndex);
    }
}
