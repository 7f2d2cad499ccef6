/*
 * Shows text colors from a ColorPalette in a RecyclerView, painting each row's swatch as a flat
 * background color. Each holder's swatch gets a ColorClickListener built with this adapter and
 * holder. The listener field is package-visible while colors stays private. Unlike
 * ClipColorsAdapter, no selection is tracked or drawn.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ColorPalette;
import unnamed.ItemSelectListener;

public class TextColorsAdapter
        extends RecyclerView.Adapter<TextColorsAdapter.TextColorViewHolder> {

    ItemSelectListener listener;
    private ColorPalette colors;

    public TextColorsAdapter(ColorPalette colors, ItemSelectListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Row count follows the palette size; a palette with 0 colors shows no rows.
        return colors.getCount();
    }

    @Override
    public void onBindViewHolder(TextColorViewHolder holder, int position) {
        holder.setColor(colors.getColor(position));
    }

    @Override
    public TextColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text_color, parent, false);
        return createHolder(view);
    }

    private TextColorViewHolder createHolder(View view) {
        TextColorViewHolder holder = new TextColorViewHolder(view);
        // Each holder gets its own click listener, built once when the holder is created and kept
        // through recycling.
        holder.colorIconView.setOnClickListener(new ColorClickListener(this, holder));
        return holder;
    }

    public static class TextColorViewHolder
            extends RecyclerView.ViewHolder {

        View colorIconView;

        public TextColorViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        public void setColor(int color) {
            colorIconView.setBackgroundColor(color);
        }
    }
}
