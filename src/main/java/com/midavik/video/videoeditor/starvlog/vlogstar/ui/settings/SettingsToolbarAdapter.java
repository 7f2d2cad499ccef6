/*
 * Adapter for the reorderable tool list. It shows the caller's ToolEntry list directly and gives
 * each row a switch listener and a drag-handle touch listener. When a drag reports a move, it
 * reorders that same list, so the caller sees the new order without any copy-back.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.ItemEventListener;

import java.util.Collections;
import java.util.List;

import unnamed.ToolEntry;

public class SettingsToolbarAdapter
        extends RecyclerView.Adapter<SettingsToolbarAdapter.SettingsToolbarViewHolder>
        implements ItemEventListener {
    /**
     * Must be set with setItems before the list is shown, because getItemCount reads it directly.
     */
    private List<ToolEntry> items;
    /**
     * Target for row events, set by the activity to a ToolbarItemListener.
     */
    ToolbarItemCallback itemListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SettingsToolbarViewHolder holder, int position) {
        holder.bindItem(items.get(position));
    }

    @Override
    public SettingsToolbarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_settings_toolbar, parent, false);
        return createViewHolder(root);
    }

    // ~ Public methods

    public void setItems(List<ToolEntry> items) {
        this.items = items;
    }

    public void setItemListener(ToolbarItemCallback listener) {
        this.itemListener = listener;
    }

    // ~ Private methods

    private SettingsToolbarViewHolder createViewHolder(View root) {
        SettingsToolbarViewHolder holder = new SettingsToolbarViewHolder(root);
        // Listeners are made once per holder, not on each bind, and are given the holder rather
        // than a fixed position.
        holder.switchButton.setOnCheckedChangeListener(new SettingsToolbarCheckedListener(this, holder));
        holder.dragHandleView.setOnTouchListener(new SettingsToolbarTouchListener(this, holder));
        return holder;
    }

    // ~ Interface methods

    @Override
    public void onPositionChanged(int position) {
    }

    /**
     * Moves one item from index from to index to by adjacent swaps, shifting the items between
     * them. For [A, B, C], from 0 to 2 swaps 0/1 and then 1/2, giving [B, C, A]. Indices past the
     * end are ignored.
     */
    @Override
    public void onRangeRemoved(int from, int to) {
        if (from >= items.size() || to >= items.size()) {
            return;
        }

        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // A single notifyItemMoved matches the one-item move the swaps produce.
        notifyItemMoved(from, to);
    }

    @Override
    public void onRangeChanged(int from, int to) {
    }

    @Override
    public void onHolderSelected(RecyclerView.ViewHolder viewHolder) {
    }

    public static class SettingsToolbarViewHolder
            extends RecyclerView.ViewHolder {
        TextView titleTextView;
        CompoundButton switchButton;
        View dragHandleView;

        public SettingsToolbarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The title comes from the tool's title resource, and the switch mirrors the entry's
         * enabled flag.
         */
        public void bindItem(ToolEntry toolEntry) {
            titleTextView.setText(toolEntry.getTool().getTitleRes());
            switchButton.setChecked(toolEntry.isEnabled());
        }
    }
}
