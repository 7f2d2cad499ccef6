/*
 * Shows transition effect options in a RecyclerView, one row per option with its icon and title,
 * and reports row taps to an OnItemClickListener. Each new holder gets a click listener on its
 * item layout, which reads the package-private listener field, and a touch listener on its image.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import unnamed.OnItemClickListener;
import unnamed.TransitionHelper;

public class TransitionPickerAdapter extends RecyclerView.Adapter<TransitionPickerAdapter.TransitionPickerViewHolder> {
    /**
     * Package-private so that AdapterClickListener can reach it on each tap.
     */
    OnItemClickListener listener;
    private List<TransitionHelper.EffectOption> items;

    TransitionPickerAdapter(List<TransitionHelper.EffectOption> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TransitionPickerViewHolder holder, int position) {
        // The position indexes the list the fragment passed in, so rows follow enum declaration
        // order.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TransitionPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout by its raw resource id without attaching it; RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558462, parent, false);
        return createHolder(view);
    }

    private TransitionPickerViewHolder createHolder(View view) {
        TransitionPickerViewHolder holder = new TransitionPickerViewHolder(view);
        holder.itemLayout.setOnClickListener(new AdapterClickListener(this, holder));
        holder.itemImageView.setOnTouchListener(new ItemTouchListener(this, holder));
        return holder;
    }

    static class TransitionPickerViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        ImageView itemImageView;
        TextView itemTextView;

        TransitionPickerViewHolder(View itemView) {
            super(itemView);
            // Fills itemLayout, itemImageView and itemTextView before createHolder attaches
            // listeners to them.
            ButterKnife.bind(this, itemView);
        }

        void bind(TransitionHelper.EffectOption effect) {
            itemImageView.setImageResource(effect.getIconRes());
            itemTextView.setText(effect.getTitle());
        }
    }
}
