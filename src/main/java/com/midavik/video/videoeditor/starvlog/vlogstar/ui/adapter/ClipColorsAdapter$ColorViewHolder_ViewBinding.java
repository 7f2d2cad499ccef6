/*
 * Looks up three views by id in a color row and stores them in a ColorViewHolder's fields. unbind
 * later sets those fields and the stored target back to null.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class ClipColorsAdapter$ColorViewHolder_ViewBinding
        implements Unbinder {
    private ClipColorsAdapter.ColorViewHolder target;

    public ClipColorsAdapter$ColorViewHolder_ViewBinding(ClipColorsAdapter.ColorViewHolder target, View source) {
        this.target = target;
        target.itemLayout = ViewFinder.findRequiredView(source, 2131361941, "field 'itemLayout'");
        target.itemIconView = ViewFinder.findRequiredView(source, 2131361940, "field 'itemIconView'");
        target.itemFrameView = ViewFinder.findRequiredView(source, 2131361942, "field 'itemFrameView'");
    }

    @Override
    public void unbind() {
        ClipColorsAdapter.ColorViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The stored reference is dropped before the holder's fields are cleared, so this
            // binding stops holding the holder.
            this.target = null;
            target.itemLayout = null;
            target.itemIconView = null;
            target.itemFrameView = null;
        }
    }
}
