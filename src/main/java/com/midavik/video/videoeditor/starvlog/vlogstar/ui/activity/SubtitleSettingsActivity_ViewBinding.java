/*
 * Binder for the subtitle screen. The constructor fills the text field, clear icon, font list,
 * color list and root view by resource id, then sets listener objects on cancel and done that call
 * onClickCancelButton and onClickDoneButton. onCreate calls ButterKnife.bind before its setup code
 * touches these fields. unbind nulls the fields and listeners, and it throws if repeated.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class SubtitleSettingsActivity_ViewBinding implements Unbinder {
    private SubtitleSettingsActivity target;
    private View cancelView;
    private View doneView;

    public SubtitleSettingsActivity_ViewBinding(SubtitleSettingsActivity target, View source) {
        this.target = target;
        target.mSubtitleEditText = ViewFinder.findRequiredViewAsType(source, 2131362370, "field 'mSubtitleEditText'", EditText.class);
        target.mImageViewClearFieldTitle = ViewFinder.findRequiredView(source, 2131362368, "field 'mImageViewClearFieldTitle'");
        target.mFontsRecyclerView = ViewFinder.findRequiredViewAsType(source, 2131362248, "field 'mFontsRecyclerView'", RecyclerView.class);
        target.mColorsRecyclerView = ViewFinder.findRequiredViewAsType(source, 2131362247, "field 'mColorsRecyclerView'", RecyclerView.class);
        target.mRootView = ViewFinder.findRequiredView(source, 2131362244, "field 'mRootView'");
        View view = ViewFinder.findRequiredView(source, 2131362367, "method 'onClickCancelButton'");
        this.cancelView = view;
        view.setOnClickListener(new SubtitleCancelListener(this, target));
        view = ViewFinder.findRequiredView(source, 2131362369, "method 'onClickDoneButton'");
        this.doneView = view;
        view.setOnClickListener(new SubtitleDoneListener(this, target));
    }

    @Override
    public void unbind() {
        // The target is read into a local before this.target is cleared, so a second unbind sees
        // null and throws.
        SubtitleSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSubtitleEditText = null;
        target.mImageViewClearFieldTitle = null;
        target.mFontsRecyclerView = null;
        target.mColorsRecyclerView = null;
        target.mRootView = null;
        // The clear icon's listener is set by the activity, not here, so it is left in place.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
    }
}
