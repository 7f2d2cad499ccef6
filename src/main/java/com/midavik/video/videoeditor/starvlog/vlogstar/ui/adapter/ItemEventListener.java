/*
 * Declares callbacks for a changed position, a changed or removed range given as start and count,
 * and a selected view holder.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.support.v7.widget.RecyclerView;

public interface ItemEventListener {


    void onPositionChanged(int position);
    void onRangeChanged(int start, int count);
    void onHolderSelected(RecyclerView.ViewHolder holder);
    void onRangeRemoved(int start, int count);
}
