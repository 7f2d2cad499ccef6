/*
 * Configures ClipDragHelper for the settings toolbar list: movement flags allow dragging but give
 * swiping no direction, and each accepted move is passed to an ItemEventListener. Long-press drag
 * start and item swiping are both switched off in this callback.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.support.v7.widget.RecyclerView;

import unnamed.ClipDragHelper;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.ItemEventListener;

public class ToolbarDragCallback extends ClipDragHelper.Callback
{
    private final ItemEventListener adapter;

    public ToolbarDragCallback(final ItemEventListener adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Left empty because swiping is disabled above, so no swipe result is acted on.
     */
    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
    }
    
    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        // Both adapter positions are read at move time and passed as they are to the listener's
        // onRangeRemoved, and every move returns true.
        this.adapter.onRangeRemoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
    
    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // The second argument is 0, which leaves swiping with no allowed direction.
        return ClipDragHelper.Callback.makeMovementFlags(3, 0);
    }
    
    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
