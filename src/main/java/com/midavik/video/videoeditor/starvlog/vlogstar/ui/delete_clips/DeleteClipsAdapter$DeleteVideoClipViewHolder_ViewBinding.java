/*
 * Puts the delete-list row's views into the holder's fields by id and clears them again on unbind.
 * ButterKnife.bind in the holder's constructor creates this binding, so every field is set before
 * the adapter attaches listeners or calls bind.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class DeleteClipsAdapter$DeleteVideoClipViewHolder_ViewBinding implements Unbinder {
    private DeleteClipsAdapter.DeleteVideoClipViewHolder target;

    public DeleteClipsAdapter$DeleteVideoClipViewHolder_ViewBinding(DeleteClipsAdapter.DeleteVideoClipViewHolder target, View source) {
        this.target = target;
        target.clipFrameImageView = ViewFinder.findViewAsType(source, 2131361959, "field 'clipFrameImageView'", ImageView.class);
        target.transitionLayout = ViewFinder.findView(source, 2131361965, "field 'transitionLayout'");
        target.transitionImageView = ViewFinder.findViewAsType(source, 2131361964, "field 'transitionImageView'", ImageView.class);
        target.clipBorderView = ViewFinder.findView(source, 2131361961, "field 'clipBorderView'");
        target.picBadgeView = ViewFinder.findView(source, 2131361960, "field 'picBadgeView'");
        target.selectedClipOverlayView = ViewFinder.findView(source, 2131361962, "field 'selectedClipOverlayView'");
        target.selectedTransitionOverlayView = ViewFinder.findView(source, 2131361963, "field 'selectedTransitionOverlayView'");
    }

    @Override
    public void unbind() {
        DeleteClipsAdapter.DeleteVideoClipViewHolder target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the check above. The field nulls then
        // drop the holder's references to its views.
        this.target = null;
        target.clipFrameImageView = null;
        target.transitionLayout = null;
        target.transitionImageView = null;
        target.clipBorderView = null;
        target.picBadgeView = null;
        target.selectedClipOverlayView = null;
        target.selectedTransitionOverlayView = null;
    }
}
