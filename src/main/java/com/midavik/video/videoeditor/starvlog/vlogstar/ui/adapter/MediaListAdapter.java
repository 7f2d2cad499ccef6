/*
 * Supplies media items to an AdapterView and reuses each row view through a RowHolder kept in the
 * view's tag. getView builds the row and its holder only when no recycled view is passed in.
 * bindRow then sets the selection overlay and, for video items, either a GIF badge or the
 * formatted date, and starts a Glide thumbnail load. setItems swaps the list without notifying
 * observers, so refreshing the view is left to the caller.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.content.Context;
import android.support.compat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.MediaItem;
import unnamed.TimeFormatter;

public class MediaListAdapter
        extends BaseAdapter {

    private Context context;
    private List<MediaItem> items;

    public MediaListAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from each item's own id, not from its position in the list.
        return items.get(i).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MediaItem mediaItem = items.get(position);

        // The lookups run once for each new row; recycled rows reuse the holder already stored in
        // their tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(2131558453, viewGroup, false);
            RowHolder holder = new RowHolder();
            holder.rowView = view.findViewById(2131362051);
            holder.gifBadgeView = (TextView) view.findViewById(2131362437);
            holder.mainImageView = (ImageView) view
                    .findViewById(R.id.notification_main_column);
            holder.dateTextView = (TextView) view.findViewById(2131362438);
            holder.backgroundImageView = (ImageView) view
                    .findViewById(R.id.notification_background);
            holder.overlayView = view.findViewById(2131362050);
            view.setTag(holder);
        }

        // Both paths read the holder from the tag, so any recycled view passed in has to be one
        // this adapter built.
        RowHolder holder = (RowHolder) view.getTag();
        bindRow(holder, mediaItem, position);

        return view;
    }

    private void bindRow(RowHolder holder, MediaItem mediaItem, int pos) {
        holder.overlayView.setVisibility(mediaItem.isSelected() ? View.VISIBLE : View.GONE);

        // Only VIDEOS items touch the badge, main image and date; for other types the whole row
        // area is hidden instead.
        if (mediaItem.getType() == MediaItem.MediaType.VIDEOS) {
            holder.rowView.setVisibility(View.VISIBLE);
            // The check is case-insensitive, so a path ending in .GIF also shows the badge and
            // gets an empty date.
            if (mediaItem.getPath().toLowerCase().endsWith(".gif")) {
                holder.dateTextView.setText("");
                holder.gifBadgeView.setVisibility(View.VISIBLE);
                holder.mainImageView.setVisibility(View.GONE);
            } else {
                holder.gifBadgeView.setVisibility(View.GONE);
                holder.mainImageView.setVisibility(View.VISIBLE);
                String date = TimeFormatter.formatDate(mediaItem.getDate());
                holder.dateTextView.setText(date);
            }
        } else {
            // INVISIBLE rather than GONE keeps the hidden area's space, so the row keeps its size.
            holder.rowView.setVisibility(View.INVISIBLE);
        }

        // The placeholder is set first so a recycled row drops the previous item's thumbnail
        // before Glide delivers the new one.
        holder.backgroundImageView.setImageResource(
                com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.gallery_thumbnail_placeholder);
        loadThumbnail(holder, mediaItem);
    }

    private void loadThumbnail(RowHolder holder, MediaItem item) {
        Glide.with(context).load(item.getUri())
                .placeholder(com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.gallery_thumbnail_placeholder)
                .centerCrop()
                .into(holder.backgroundImageView);
    }

    /**
     * Holds a row's views so each is looked up once for each inflated row, not on every bind.
     */
    private static class RowHolder {

        private ImageView backgroundImageView;
        private ImageView mainImageView;
        private TextView gifBadgeView;
        private TextView dateTextView;
        private View overlayView;
        private View rowView;
    }
}
