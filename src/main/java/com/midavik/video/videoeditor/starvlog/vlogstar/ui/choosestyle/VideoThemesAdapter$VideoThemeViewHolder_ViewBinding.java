/*
 * Connects a theme row's view holder to its child views by id and later clears them. The
 * constructor fills four holder fields, three with a checked type and the pro label as a plain
 * View; unbind nulls those fields and may run only once per binding.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class VideoThemesAdapter$VideoThemeViewHolder_ViewBinding implements Unbinder {
    private VideoThemesAdapter.VideoThemeViewHolder target;

    public VideoThemesAdapter$VideoThemeViewHolder_ViewBinding(VideoThemesAdapter.VideoThemeViewHolder target, View source) {
        this.target = target;

        // Each lookup also passes text naming the field it fills.
        target.itemIconImageView = ViewFinder.findTypedView(source, R.id.itemIconImageView, "field 'itemIconImageView'", ImageView.class);
        target.itemOutlineImageView = ViewFinder.findTypedView(source, R.id.itemOutlineImageView, "field 'itemOutlineImageView'", ImageView.class);
        target.itemNameTextView = ViewFinder.findTypedView(source, R.id.itemNameTextView, "field 'itemNameTextView'", TextView.class);
        target.itemProLabelView = ViewFinder.findView(source, R.id.itemProLabelView, "field 'itemProLabelView'");
    }

    @Override
    public void unbind() {
        VideoThemesAdapter.VideoThemeViewHolder target = this.target;
        // Calling unbind again throws IllegalStateException, since the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemIconImageView = null;
        target.itemOutlineImageView = null;
        target.itemNameTextView = null;
        target.itemProLabelView = null;
    }
}
