/*
 * Maps tool-row events back to SettingsActivity. A switch change sets the enabled flag of the
 * entry at that position in toolbarItems, and a handle touch starts a drag through ClipDragHelper.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.ClipDragHelper;

class ToolbarItemListener
        implements ToolbarItemCallback {

    final ClipDragHelper itemTouchHelper;
    final SettingsActivity activity;

    ToolbarItemListener(SettingsActivity activity, ClipDragHelper itemTouchHelper) {
        this.activity = activity;
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onItemCheckedChanged(View view, int position, boolean isChecked) {
        // The position indexes the same list the adapter reorders, so it points at the entry shown
        // in that row.
        activity.toolbarItems.get(position).setEnabled(isChecked);
    }

    @Override
    public void onViewHolderSelected(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }
}
