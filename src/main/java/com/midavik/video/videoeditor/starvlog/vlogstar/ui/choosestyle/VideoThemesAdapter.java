/*
 * Shows the theme list in a RecyclerView, built the same way as the filter list: rows are
 * inflated, bound through ButterKnife and given a VideoThemeClickListener on the icon, which
 * updates selectedIndex and calls themeListener. Rows show the icon, name and pro label, with an
 * outline only on the selected row and no strength label.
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

import unnamed.EffectType;
import unnamed.ThemeListener;

public class VideoThemesAdapter extends RecyclerView.Adapter<VideoThemesAdapter.VideoThemeViewHolder> {

    private List<EffectType> themes;
    ThemeListener themeListener;
    /**
     * Starts at 0, so the first theme is outlined before any tap.
     */
    int selectedIndex = 0;

    public VideoThemesAdapter(List<EffectType> themes, ThemeListener themeListener) {
        this.themes = themes;
        this.themeListener = themeListener;
    }

    @Override
    public void onBindViewHolder(VideoThemeViewHolder holder, int position) {
        boolean selected = (selectedIndex == position);
        EffectType theme = themes.get(position);

        holder.bind(theme, selected);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public VideoThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same hard-coded layout id as the filter adapter.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558463, parent, false);

        return createViewHolder(view);
    }

    private VideoThemeViewHolder createViewHolder(View view) {
        VideoThemeViewHolder holder = new VideoThemeViewHolder(view);

        // Only the icon is clickable; the listener reads the holder's adapter position when
        // tapped, so it follows the row after the list shifts.
        holder.getItemIconImageView().setOnClickListener(new VideoThemeClickListener(this, holder));

        return holder;
    }

    static class VideoThemeViewHolder extends RecyclerView.ViewHolder {

        ImageView itemIconImageView;
        ImageView itemOutlineImageView;
        TextView itemNameTextView;
        View itemProLabelView;

        VideoThemeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        ImageView getItemIconImageView() {
            return itemIconImageView;
        }

        void bind(EffectType theme, boolean selected) {
            itemIconImageView.setImageResource(theme.getIconRes());
            // Resource 0 clears the outline on unselected rows, so recycled views do not keep it.
            itemOutlineImageView.setImageResource(selected ? 2131231262 : 0);
            // INVISIBLE rather than GONE keeps the pro label's layout space on free themes.
            itemProLabelView.setVisibility(theme.isPro() ? View.VISIBLE : View.INVISIBLE);
            itemNameTextView.setText(theme.getName());
        }
    }
}
