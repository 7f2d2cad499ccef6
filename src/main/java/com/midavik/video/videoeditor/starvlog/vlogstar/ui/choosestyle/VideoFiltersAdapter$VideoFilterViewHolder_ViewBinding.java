/*
 * Connects a filter row's view holder to its child views by id and later clears them. The
 * constructor fills all five holder fields from the row view: four with a checked type and the pro
 * label as a plain View. unbind nulls the same fields and may run only once per binding.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class VideoFiltersAdapter$VideoFilterViewHolder_ViewBinding implements Unbinder {
    private VideoFiltersAdapter.VideoFilterViewHolder target;

    public VideoFiltersAdapter$VideoFilterViewHolder_ViewBinding(VideoFiltersAdapter.VideoFilterViewHolder target, View source) {
        this.target = target;

        // Each lookup also passes text naming the field it fills.
        target.itemIconImageView = ViewFinder.findTypedView(source, R.id.itemIconImageView, "field 'itemIconImageView'", ImageView.class);
        target.itemOutlineImageView = ViewFinder.findTypedView(source, R.id.itemOutlineImageView, "field 'itemOutlineImageView'", ImageView.class);
        target.itemNameTextView = ViewFinder.findTypedView(source, R.id.itemNameTextView, "field 'itemNameTextView'", TextView.class);
        target.itemStrengthTextView = ViewFinder.findTypedView(source, R.id.itemStrengthTextView, "field 'itemStrengthTextView'", TextView.class);
        target.itemProLabelView = ViewFinder.findView(source, R.id.itemProLabelView, "field 'itemProLabelView'");
    }

    @Override
    public void unbind() {
        VideoFiltersAdapter.VideoFilterViewHolder target = this.target;
        // A second unbind fails fast with IllegalStateException because the first one cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemIconImageView = null;
        target.itemOutlineImageView = null;
        target.itemNameTextView = null;
        target.itemStrengthTextView = null;
        target.itemProLabelView = null;
    }
}
