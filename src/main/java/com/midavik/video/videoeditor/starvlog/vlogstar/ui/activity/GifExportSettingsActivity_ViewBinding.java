/*
 * Wires GifExportSettingsActivity's views to its fields and its two click methods when the
 * activity is bound, and undoes the wiring in unbind. The constructor looks up every required view
 * by resource id through ViewFinder, casting to the field's type where needed. It keeps the cancel
 * and done views locally with listeners built from this binding and the activity. unbind throws if
 * called twice, nulls every view field in the activity, and detaches both listeners.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimVideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.GifPreviewPlayer;

import unnamed.ViewFinder;

public class GifExportSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind. A null value marks the binding as already released.
     */
    private GifExportSettingsActivity target;
    private View cancelButtonView;
    private View doneButtonView;

    public GifExportSettingsActivity_ViewBinding(GifExportSettingsActivity gifExportSettingsActivity, View view) {
        this.target = gifExportSettingsActivity;
        // Ten views are stored straight into the activity's package-private fields. The activity's
        // onCreate relies on all of them being set before it runs its setup.
        gifExportSettingsActivity.rootView = ViewFinder.findRequiredViewAsType(view, 2131362243, "field 'rootView'", ViewGroup.class);
        gifExportSettingsActivity.adViewGroup = ViewFinder.findRequiredViewAsType(view, 2131362330, "field 'adViewGroup'", ViewGroup.class);
        gifExportSettingsActivity.adjustSpeedSeekBar = ViewFinder.findRequiredViewAsType(view, 2131362266, "field 'adjustSpeedSeekBar'", SeekBar.class);
        gifExportSettingsActivity.speedTextView = ViewFinder.findRequiredViewAsType(view, 2131362071, "field 'speedTextView'", TextView.class);
        gifExportSettingsActivity.trimView = ViewFinder.findRequiredViewAsType(view, 2131362331, "field 'trimView'", TrimVideoTimelineView.class);
        gifExportSettingsActivity.trimCaptionLeftTextView = ViewFinder.findRequiredViewAsType(view, 2131362409, "field 'trimCaptionLeftTextView'", TextView.class);
        gifExportSettingsActivity.trimCaptionCenterTextView = ViewFinder.findRequiredViewAsType(view, 2131362408, "field 'trimCaptionCenterTextView'", TextView.class);
        gifExportSettingsActivity.trimCaptionRightTextView = ViewFinder.findRequiredViewAsType(view, 2131362410, "field 'trimCaptionRightTextView'", TextView.class);
        gifExportSettingsActivity.boomerangSwitchButton = ViewFinder.findRequiredViewAsType(view, 2131361863, "field 'boomerangSwitchButton'", TextView.class);
        gifExportSettingsActivity.gifPreviewPlayer = ViewFinder.findRequiredViewAsType(view, 2131362054, "field 'gifPreviewPlayer'", GifPreviewPlayer.class);
        // Cancel and Done have no activity field. Their views are kept here only so unbind can
        // remove the listeners.
        View boundView = ViewFinder.findRequiredView(view, 2131362069, "method 'onClickCancel'");
        this.cancelButtonView = boundView;
        boundView.setOnClickListener(new GifCancelClickListener(this, gifExportSettingsActivity));
        boundView = ViewFinder.findRequiredView(view, 2131362070, "method 'onClickDone'");
        this.doneButtonView = boundView;
        boundView.setOnClickListener(new GifDoneClickListener(this, gifExportSettingsActivity));
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException, because target was nulled by the first call.
        GifExportSettingsActivity gifExportSettingsActivity = this.target;
        if (gifExportSettingsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        gifExportSettingsActivity.rootView = null;
        gifExportSettingsActivity.adViewGroup = null;
        gifExportSettingsActivity.adjustSpeedSeekBar = null;
        gifExportSettingsActivity.speedTextView = null;
        gifExportSettingsActivity.trimView = null;
        gifExportSettingsActivity.trimCaptionLeftTextView = null;
        gifExportSettingsActivity.trimCaptionCenterTextView = null;
        gifExportSettingsActivity.trimCaptionRightTextView = null;
        gifExportSettingsActivity.boomerangSwitchButton = null;
        gifExportSettingsActivity.gifPreviewPlayer = null;
        // The listeners hold the activity, so they are removed before the views are dropped.
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
        this.doneButtonView.setOnClickListener(null);
        this.doneButtonView = null;
    }
}
