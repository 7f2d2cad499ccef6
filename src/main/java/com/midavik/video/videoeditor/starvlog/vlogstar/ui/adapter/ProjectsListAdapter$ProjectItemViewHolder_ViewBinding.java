/*
 * Looks up the eleven views of a project row by id and stores them in a ProjectItemViewHolder.
 * They are six plain views (the row, its play, more, edit and share buttons, and the selection
 * overlay), three TextViews, one ImageView and one FrameLayout. unbind sets every one of those
 * fields and the stored target to null, so neither keeps the row's views.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class ProjectsListAdapter$ProjectItemViewHolder_ViewBinding
        implements Unbinder {
    private ProjectsListAdapter.ProjectItemViewHolder target;

    public ProjectsListAdapter$ProjectItemViewHolder_ViewBinding(
            ProjectsListAdapter.ProjectItemViewHolder target, View source) {
        this.target = target;
        target.itemLayout = ViewFinder.findRequiredView(source, 2131362186, "field 'itemLayout'");
        target.playButton = ViewFinder.findRequiredView(source, 2131362185, "field 'playButton'");
        target.moreButton = ViewFinder.findRequiredView(source, 2131362178, "field 'moreButton'");
        target.editButton = ViewFinder.findRequiredView(source, 2131362177, "field 'editButton'");
        target.shareButton = ViewFinder.findRequiredView(source, 2131362188, "field 'shareButton'");
        // Typed lookups return the view already as TextView, ImageView or FrameLayout, matching
        // the holder's field types.
        target.titleTextView =
                ViewFinder.findRequiredViewAsType(source, 2131362190, "field 'titleTextView'", TextView.class);
        target.durationTextView =
                ViewFinder.findRequiredViewAsType(source, 2131362176, "field 'durationTextView'", TextView.class);
        target.dateTextView =
                ViewFinder.findRequiredViewAsType(source, 2131362175, "field 'dateTextView'", TextView.class);
        target.thumbnailImageView = ViewFinder.findRequiredViewAsType(source, 2131362189, "field 'thumbnailImageView'",
                                                                      ImageView.class
        );
        target.selectedOverlayView = ViewFinder.findRequiredView(source, 2131362187, "field 'selectedOverlayView'");
        // ProjectsListAdapter adds the selected project's preview TextureView to this FrameLayout.
        target.videoContainerLayout =
                ViewFinder.findRequiredViewAsType(source, 2131362191, "field 'videoContainerLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ProjectsListAdapter.ProjectItemViewHolder target = this.target;
        // A second call finds target null and throws, so the bindings can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference to the holder is dropped before its fields are cleared.
            this.target = null;
            target.itemLayout = null;
            target.playButton = null;
            target.moreButton = null;
            target.editButton = null;
            target.shareButton = null;
            target.titleTextView = null;
            target.durationTextView = null;
            target.dateTextView = null;
            target.thumbnailImageView = null;
            target.selectedOverlayView = null;
            target.videoContainerLayout = null;
        }
    }
}
