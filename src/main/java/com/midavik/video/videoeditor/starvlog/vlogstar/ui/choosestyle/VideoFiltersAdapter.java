/*
 * Shows the filter list in a RecyclerView. Each row is inflated, wrapped in a view holder whose
 * child views ButterKnife binds, and given a click listener on its icon. Binding outlines the row
 * at selectedIndex and shows its strength as a percentage label. filterListener and selectedIndex
 * are package-visible so that other classes in this package can read and change them.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import unnamed.FilterItem;
import unnamed.FilterListener;

public class VideoFiltersAdapter extends RecyclerView.Adapter<VideoFiltersAdapter.VideoFilterViewHolder> {

    private List<FilterItem> filters;
    FilterListener filterListener;
    /**
     * Starts at 0, so the first filter is outlined until another is chosen.
     */
    int selectedIndex = 0;
    int pendingIndex;

    public VideoFiltersAdapter(List<FilterItem> filters, FilterListener filterListener) {
        this.filters = filters;
        this.filterListener = filterListener;
    }

    @Override
    public void onBindViewHolder(VideoFilterViewHolder holder, int position) {
        // Only the row whose position equals selectedIndex is drawn as selected.
        boolean selected = (selectedIndex == position);
        FilterItem item = filters.get(position);
        holder.bind(item, selected);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public VideoFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because the RecyclerView attaches the row itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(2131558463, parent, false);

        return createViewHolder(view);
    }

    private VideoFilterViewHolder createViewHolder(View entryView) {
        VideoFilterViewHolder holder = new VideoFilterViewHolder(entryView);

        // The listener is set on the icon only, so only icon taps reach it.
        holder.getItemIconImageView().setOnClickListener(new FilterClickListener(this, holder));

        return holder;
    }

    static class VideoFilterViewHolder extends RecyclerView.ViewHolder {

        ImageView itemIconImageView;
        ImageView itemOutlineImageView;
        TextView itemNameTextView;
        TextView itemStrengthTextView;
        View itemProLabelView;

        public VideoFilterViewHolder(View entryView) {
            super(entryView);
            // ButterKnife.bind fills the five view fields, so they stay null until this
            // constructor finishes.
            ButterKnife.bind(this, entryView);
        }

        public ImageView getItemIconImageView() {
            return itemIconImageView;
        }

        public void bind(FilterItem item, boolean selected) {
            itemIconImageView.setImageResource(item.getIconRes());
            // Resource 0 clears the outline image on unselected rows.
            itemOutlineImageView.setImageResource(selected ? 2131231264 : 0);
            itemProLabelView.setVisibility(item.isPro() ? View.VISIBLE : View.INVISIBLE);
            itemNameTextView.setText(item.getName());

            if (selected) {
                String strengthValue = "";

                // A strength of -1 means the item has none and the label stays empty; otherwise
                // 0.75 shows as "75", with the int cast truncating toward zero.
                if (item.getStrength() != -1F) {
                    strengthValue = String.valueOf((int) (item.getStrength() * 100));
                }

                itemStrengthTextView.setText(strengthValue);
            } else {
                // Unselected rows always get an empty label, so a recycled view never keeps an old
                // value.
                itemStrengthTextView.setText("");
            }
        }
    }
}
