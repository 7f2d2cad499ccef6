/*
 * Wires the delete panel's list and buttons into the fragment, and on unbind removes the click
 * listeners and clears the fields. Delete taps go to onClickDelete and cancel taps to
 * onClickCancel through the debounced listeners.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class DeleteClipsFragment_ViewBinding implements Unbinder {
    private DeleteClipsFragment target;
    private View cancelView;
    private View deleteView;

    public DeleteClipsFragment_ViewBinding(DeleteClipsFragment target, View source) {
        this.target = target;
        target.clipsRecyclerView = ViewFinder.findViewAsType(source, 2131361967, "field 'clipsRecyclerView'", RecyclerView.class);
        // One view serves as both the deleteButton field and the trigger for onClickDelete.
        View view = ViewFinder.findView(source, 2131362004, "field 'deleteButton' and method 'onClickDelete'");
        target.deleteButton = view;
        this.deleteView = view;
        view.setOnClickListener(new DeleteClickListener(this, target));
        // The cancel view is kept only here, so that unbind can remove its listener.
        view = ViewFinder.findView(source, 2131362003, "method 'onClickCancel'");
        this.cancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        DeleteClipsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.clipsRecyclerView = null;
        target.deleteButton = null;
        // Removing the listeners stops the views from keeping the fragment reachable through them.
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
