/*
 * Binds ResizeVideoFragment's view fields to views in the inflated layout and wires the done and
 * cancel buttons to click listeners that call the fragment. unbind reverses this: it nulls the
 * fragment's fields and removes both listeners.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.TouchImageView;

import unnamed.ViewFinder;

public class ResizeVideoFragment_ViewBinding implements Unbinder {
    private ResizeVideoFragment target;
    private View doneButtonView;
    private View cancelButtonView;

    public ResizeVideoFragment_ViewBinding(ResizeVideoFragment target, View source) {
        this.target = target;

        // Each lookup is done by resource id. The string label names the field or method that
        // needs the view.
        target.mRootView = ViewFinder.findRequiredViewAsType(source, R.id.root_container, "field 'mRootView'", ViewGroup.class);
        target.mCropView = ViewFinder.findRequiredViewAsType(source, R.id.resize_video_view, "field 'mCropView'", TouchImageView.class);
        target.placeholderTouchView = ViewFinder.findRequiredView(source, R.id.resize_video_view_placeholder, "field 'placeholderTouchView'");
        target.borderView = ViewFinder.findRequiredView(source, R.id.resize_video_view_border, "field 'borderView'");
        target.mLetterboxRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.resize_bg_select_list, "field 'mLetterboxRecyclerView'", RecyclerView.class);
        View view = ViewFinder.findRequiredView(source, R.id.button_done, "field 'doneButton' and method 'onClickDone'");
        target.doneButton = view;
        // The buttons are kept here, separately from the fragment's fields, so that unbind can
        // remove their listeners after the fragment's references are cleared. The cancel button is
        // never stored on the fragment.
        doneButtonView = view;
        view.setOnClickListener(new DoneClickListener(this, target));
        view = ViewFinder.findRequiredView(source, R.id.button_cancel, "method 'onClickCancel'");
        cancelButtonView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        ResizeVideoFragment target = this.target;
        // Allowed only once per binding; a second call throws because target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mCropView = null;
        target.placeholderTouchView = null;
        target.borderView = null;
        target.mLetterboxRecyclerView = null;
        target.doneButton = null;

        // The click listeners are removed so the buttons no longer refer to the fragment.
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
