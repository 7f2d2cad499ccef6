/*
 * Callback through which settings toolbar rows report touch-down selection and checked-state
 * changes, each with its holder, or with its view and position.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ToolbarItemCallback {
    void onViewHolderSelected(final RecyclerView.ViewHolder viewHolder);
    
    void onItemCheckedChanged(final View view, final int position, final boolean checked);
}
