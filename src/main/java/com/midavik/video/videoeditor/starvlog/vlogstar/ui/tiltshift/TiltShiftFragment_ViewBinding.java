/*
 * Connects the tilt-shift layout to TiltShiftFragment. The constructor finds five views, stores
 * four of them in the fragment's fields, and gives each one a click listener that forwards to the
 * fragment. unbind reverses all of this. The fragment creates the binding through ButterKnife.bind
 * in onCreateView and releases it in onDestroyView.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class TiltShiftFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses a null value here to detect a second call.
     */
    private TiltShiftFragment target;
    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View submitView;
    private View noneFilterView;
    private View cancelView;
    private View radialFilterView;
    private View linearFilterView;

    public TiltShiftFragment_ViewBinding(TiltShiftFragment target, View view) {
        this.target = target;
        target.mRootView = ViewFinder.findRequiredViewAsType(view, R.id.root_layout, "field 'mRootView'", ViewGroup.class);
        target.adViewGroup = ViewFinder.findRequiredViewAsType(view, R.id.adView, "field 'adViewGroup'", ViewGroup.class);
        // apply_button becomes mSubmitButton, and its clicks go to onClickSubmit.
        View findRequiredView = ViewFinder.findRequiredView(view, R.id.apply_button, "field 'mSubmitButton' and method 'onClickSubmit'");
        target.mSubmitButton = findRequiredView;
        this.submitView = findRequiredView;
        findRequiredView.setOnClickListener(new SubmitClickListener(this, target));
        // filter_none is both a click target and the fragment's first mActiveFilterView, so it
        // starts out as the selected filter.
        View findRequiredView2 = ViewFinder.findRequiredView(view, R.id.filter_none, "field 'mActiveFilterView' and method 'onFilterClicked'");
        target.mActiveFilterView = findRequiredView2;
        this.noneFilterView = findRequiredView2;
        findRequiredView2.setOnClickListener(new NoneFilterClickListener(this, target));
        (this.cancelView = ViewFinder.findRequiredView(view, R.id.cancel_button, "method 'onClickCancel'"))
                .setOnClickListener(new CancelClickListener(this, target));
        (this.radialFilterView = ViewFinder.findRequiredView(view, R.id.filter_radial, "method 'onFilterClicked'"))
                .setOnClickListener(new RadialFilterClickListener(this, target));
        (this.linearFilterView = ViewFinder.findRequiredView(view, R.id.filter_linear, "method 'onFilterClicked'"))
                .setOnClickListener(new LinearFilterClickListener(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one cleared target.
        TiltShiftFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The fragment's view fields are set to null so the fragment holds no views after its view
        // is destroyed.
        target.mRootView = null;
        target.adViewGroup = null;
        target.mSubmitButton = null;
        target.mActiveFilterView = null;
        // The listeners are removed so the views no longer refer back to the fragment.
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.noneFilterView.setOnClickListener(null);
        this.noneFilterView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.radialFilterView.setOnClickListener(null);
        this.radialFilterView = null;
        this.linearFilterView.setOnClickListener(null);
        this.linearFilterView = null;
    }
}
