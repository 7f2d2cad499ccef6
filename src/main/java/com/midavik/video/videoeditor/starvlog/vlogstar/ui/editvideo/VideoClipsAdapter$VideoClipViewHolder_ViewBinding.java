/*
 * Butterknife-style binding that, at construction, looks up eight required views inside the given
 * item view and assigns them to the VideoClipViewHolder's fields. unbind sets those fields back to
 * null.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class VideoClipsAdapter$VideoClipViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private VideoClipsAdapter.VideoClipViewHolder target;

    public VideoClipsAdapter$VideoClipViewHolder_ViewBinding(VideoClipsAdapter.VideoClipViewHolder target, View source) {
        this.target = target;
        // Fields typed ImageView are fetched through the AsType variant with ImageView.class; the
        // rest are plain View lookups.
        target.clipFrameImageView = ViewFinder.findRequiredViewAsType(source, R.id.imageview_clip_frame, "field 'clipFrameImageView'", ImageView.class);
        target.transitionLayout = ViewFinder.findRequiredView(source, R.id.layout_transition, "field 'transitionLayout'");
        target.transitionImageView = ViewFinder.findRequiredViewAsType(source, R.id.imageview_transition, "field 'transitionImageView'", ImageView.class);
        target.transitionOutlineView = ViewFinder.findRequiredView(source, R.id.view_transition_border, "field 'transitionOutlineView'");
        target.clipBorderView = ViewFinder.findRequiredView(source, R.id.view_clip_border, "field 'clipBorderView'");
        target.picBadgeView = ViewFinder.findRequiredView(source, R.id.image_pic_badge, "field 'picBadgeView'");
        target.actionIconImageView = ViewFinder.findRequiredViewAsType(source, R.id.imageview_action_overlay, "field 'actionIconImageView'", ImageView.class);
        target.clipOutlineView = ViewFinder.findRequiredView(source, R.id.view_clip_outline, "field 'clipOutlineView'");
    }

    @Override
    public void unbind() {
        // unbind may succeed only once. The target is copied to a local and the reference dropped
        // before each field is nulled, so a second call finds null and throws
        // IllegalStateException.
        VideoClipsAdapter.VideoClipViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.clipFrameImageView = null;
            target.transitionLayout = null;
            target.transitionImageView = null;
            target.transitionOutlineView = null;
            target.clipBorderView = null;
            target.picBadgeView = null;
            target.actionIconImageView = null;
            target.clipOutlineView = null;
        }
    }
}
