/*
 * Binds SpeedVideoFragment's views in the ButterKnife style. The constructor finds each required
 * view in the inflated layout, stores it in the fragment's package-private fields, and attaches
 * DoneClickListener and CancelClickListener. unbind reverses all of this, so after onDestroyView
 * the fragment's view fields are null and the buttons no longer call into it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimVideoTimelineView;

import unnamed.ViewFinder;

public class SpeedVideoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private SpeedVideoFragment target;

    /**
     * The buttons are kept here so unbind can detach their listeners; the cancel button has no
     * field in the fragment.
     */
    private View doneView;
    private View cancelView;

    public SpeedVideoFragment_ViewBinding(final SpeedVideoFragment target, View source) {
        this.target = target;

        View view;
        target.rootView = ViewFinder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
        target.adViewGroup = ViewFinder.findRequiredViewAsType(source, R.id.adView_group, "field 'adViewGroup'", ViewGroup.class);
        target.adjustSpeedSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.adjust_speed_seekbar, "field 'adjustSpeedSeekBar'", SeekBar.class);
        target.trimView = ViewFinder.findRequiredViewAsType(source, R.id.video_trim_view, "field 'trimView'", TrimVideoTimelineView.class);
        target.mTvSpeedValue = ViewFinder.findRequiredViewAsType(source, R.id.tv_adjust_speed_value, "field 'mTvSpeedValue'", TextView.class);
        target.trimCaptionLeftTextView = ViewFinder.findRequiredViewAsType(source, R.id.trim_caption_left, "field 'trimCaptionLeftTextView'", TextView.class);
        target.trimCaptionCenterTextView = ViewFinder.findRequiredViewAsType(source, R.id.trim_caption_center, "field 'trimCaptionCenterTextView'", TextView.class);
        target.trimCaptionRightTextView = ViewFinder.findRequiredViewAsType(source, R.id.trim_caption_right, "field 'trimCaptionRightTextView'", TextView.class);
        // The done view is both stored in the fragment and given a click listener, while the
        // cancel view only gets a listener.
        view = ViewFinder.findRequiredView(source, R.id.button_done, "field 'doneButton' and method 'onClickDone'");
        target.doneButton = view;
        doneView = view;
        view.setOnClickListener(new DoneClickListener(this, target));
        view = ViewFinder.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        SpeedVideoFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, fragment code that touches these fields must check for null, as
        // PlayerCallback does with trimView.
        target.rootView = null;
        target.adViewGroup = null;
        target.adjustSpeedSeekBar = null;
        target.trimView = null;
        target.mTvSpeedValue = null;
        target.trimCaptionLeftTextView = null;
        target.trimCaptionCenterTextView = null;
        target.trimCaptionRightTextView = null;
        target.doneButton = null;

        // The listeners are removed so the views no longer reach the fragment.
        doneView.setOnClickListener(null);
        doneView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
