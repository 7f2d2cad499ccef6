/*
 * Lists fonts in a RecyclerView, drawing each row's fixed sample text in that item's typeface.
 * Taps on a row's text view reach a FontClickListener, which reports the position through the
 * package-visible listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import butterknife.ButterKnife;

import java.util.List;

import unnamed.FontItem;
import unnamed.ItemSelectListener;

public class FontsAdapter
        extends RecyclerView.Adapter<FontsAdapter.FontsViewHolder> {

    /**
     * Package-visible so that FontClickListener can report taps through it.
     */
    ItemSelectListener listener;
    private List<FontItem> items;

    public FontsAdapter(List<FontItem> items, ItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FontsViewHolder holder, int position) {
        // The typeface is fetched with the row's own context on every bind, so a recycled holder
        // switches to the typeface of its new position.
        holder.applyTypeface(items.get(position).getTypeface(holder.fontTextView.getContext()));
    }

    @Override
    public FontsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font, parent, false);
        return createHolder(view);
    }

    private FontsViewHolder createHolder(View view) {
        FontsViewHolder holder = new FontsViewHolder(view);
        holder.fontTextView.setOnClickListener(new FontClickListener(this, holder));
        return holder;
    }

    public static class FontsViewHolder
            extends RecyclerView.ViewHolder {

        TextView fontTextView;

        public FontsViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        public void applyTypeface(Typeface typeface) {
            fontTextView.setTypeface(typeface);
            // Every row is given the same string resource, so the rows differ only in typeface.
            fontTextView.setText(2131755527);
        }
    }
}
