/*
 * Binds the picker fragment's rootView and recyclerView from its layout, wires the cancel button
 * to onClickCancel through CancelClickListener, and undoes all of this on unbind.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class TransitionPickerFragment_ViewBinding implements Unbinder {
    private TransitionPickerFragment target;
    /**
     * Kept only so that unbind can remove the cancel button's click listener.
     */
    private View cancelView;

    public TransitionPickerFragment_ViewBinding(TransitionPickerFragment target, View source) {
        this.target = target;
        target.rootView = ViewFinder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view = ViewFinder.findRequiredView(source, R.id.btnCancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        TransitionPickerFragment target = this.target;
        // The first unbind nulls target, so a second call throws IllegalStateException; the
        // fragment calls unbind once, from onDestroyView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rootView = null;
            target.recyclerView = null;
            // Detaching the listener keeps a cancel tap on a destroyed view from reaching the
            // fragment.
            cancelView.setOnClickListener((View.OnClickListener) null);
            cancelView = null;
        }
    }
}
