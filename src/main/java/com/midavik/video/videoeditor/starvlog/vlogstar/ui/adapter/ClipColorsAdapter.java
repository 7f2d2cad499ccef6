/*
 * Shows a palette of clip colors in a RecyclerView, painting each row's swatch and showing a frame
 * only on the row whose position equals selectedPosition. Taps go to a ClipColorListener, which
 * rewrites selectedPosition and redraws the rows; setSelectedPosition does the same from code.
 * colors, listener and selectedPosition are package-visible so that the listener can read and
 * change them.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import unnamed.ColorPalette;
import unnamed.ItemSelectListener;

public class ClipColorsAdapter
        extends RecyclerView.Adapter<ClipColorsAdapter.ColorViewHolder> {

    ColorPalette colors;
    ItemSelectListener listener;
    /**
     * -1 means nothing is selected, because no adapter position equals it.
     */
    int selectedPosition = -1;

    public ClipColorsAdapter(ColorPalette colors, ItemSelectListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // The old row is redrawn before the field changes so that it loses its frame; the new row
        // is redrawn after.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.bind(colors.getColor(position), position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return colors.getCount();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558448, parent, false);
        return createHolder(view);
    }

    private ColorViewHolder createHolder(View view) {
        ColorViewHolder holder = new ColorViewHolder(view);
        // Each holder gets its own listener, which reads the holder's current adapter position
        // only when tapped.
        holder.itemLayout.setOnClickListener(new ClipColorListener(this, holder));
        return holder;
    }

    public static class ColorViewHolder
            extends RecyclerView.ViewHolder {

        View itemFrameView;
        View itemIconView;
        View itemLayout;

        public ColorViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        /**
         * The cast requires the swatch background to be a GradientDrawable. INVISIBLE hides the
         * frame but keeps its space in the layout.
         */
        public void bind(int color, boolean selected) {
            ((GradientDrawable) itemIconView.getBackground()).setColor(color);
            itemFrameView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
