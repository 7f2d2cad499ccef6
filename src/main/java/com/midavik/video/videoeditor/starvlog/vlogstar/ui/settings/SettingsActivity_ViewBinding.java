/*
 * Connects SettingsActivity's view fields and click handlers to its inflated layout. The
 * constructor looks up each required view in source and stores it in the activity. For clickable
 * views it also keeps the view in a field of this binder and sets a listener that calls the
 * matching activity method. unbind reverses this: it clears every activity field, detaches each
 * stored listener, and can run only once.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.support.graphics.drawable.animated.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null once unbind has run, which is how a second unbind is
     * detected.
     */
    private SettingsActivity target;
    /**
     * Clickable views are kept here only so unbind can remove their listeners; each is set once in
     * the constructor.
     */
    private View view2131362302;
    private View view2131362294;
    private View view2131362393;
    private View view2131362394;
    private View view2131362297;
    private View view2131362296;
    private View view2131362291;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup. It is stored in the binder field and given its
        // listener before the next lookup overwrites it.
        View view;
        target.mRootView = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'mRootView'", ViewGroup.class);
        target.adLayout = ViewFinder.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", ViewGroup.class);
        target.sectionGoProView = ViewFinder.findRequiredView(source, R.id.sectionGoProView, "field 'sectionGoProView'");
        target.sectionWatermarkView = ViewFinder.findRequiredView(source, R.id.sectionWatermarkView, "field 'sectionWatermarkView'");
        // These two views are both activity fields and click targets, so unbind clears them in
        // both places.
        view = ViewFinder.findRequiredView(source, R.id.btn_unlock_pro, "field 'fieldUnlockProView' and method 'onClickUnlockPro'");
        target.fieldUnlockProView = view;
        view2131362302 = view;
        // Each listener receives this binder and the activity, and its click goes to the named
        // activity method.
        view.setOnClickListener(new UnlockProClickListener(this, target));
        view = ViewFinder.findRequiredView(source, R.id.field_watermark, "field 'fieldWatermarkView' and method 'onClickRemoveWatermark'");
        target.fieldWatermarkView = view;
        view2131362294 = view;
        view.setOnClickListener(new WatermarkClickListener(this, target));
        target.removeWatermarkTextView = ViewFinder.findRequiredViewAsType(source, R.id.tv_remove_watermark, "field 'removeWatermarkTextView'", TextView.class);
        target.appVersionTextView = ViewFinder.findRequiredViewAsType(source, R.id.tv_app_version, "field 'appVersionTextView'", TextView.class);
        target.mTvDuration = ViewFinder.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mButtonLandscape = ViewFinder.findRequiredViewAsType(source, R.id.cb_landscape, "field 'mButtonLandscape'", SettingsCheckBox.class);
        target.mButtonPortrait = ViewFinder.findRequiredViewAsType(source, R.id.top, "field 'mButtonPortrait'", SettingsCheckBox.class);
        target.mButtonSquare = ViewFinder.findRequiredViewAsType(source, R.id.cb_square, "field 'mButtonSquare'", SettingsCheckBox.class);
        target.mSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.sb_duration, "field 'mSeekBar'", SeekBar.class);
        target.saveToGallerySwitch = ViewFinder.findRequiredViewAsType(source, R.id.image_save_to_gallery, "field 'saveToGallerySwitch'", CompoundButton.class);
        target.toolbarRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.toolbarItemsList, "field 'toolbarRecyclerView'", RecyclerView.class);
        // The remaining five views are click targets only; the activity holds no field for them.
        view = ViewFinder.findRequiredView(source, R.id.bt_cancel, "method 'onClickCancel'");
        view2131362393 = view;
        view.setOnClickListener(new CancelClickListener(this, target));
        view = ViewFinder.findRequiredView(source, R.id.bt_done, "method 'onClickDone'");
        view2131362394 = view;
        view.setOnClickListener(new DoneClickListener(this, target));
        view = ViewFinder.findRequiredView(source, R.id.tv_terms_of_use, "method 'onClickTermsOfUse'");
        view2131362297 = view;
        view.setOnClickListener(new TermsOfUseClickListener(this, target));
        view = ViewFinder.findRequiredView(source, R.id.tv_report_bug, "method 'onReportBugClicked'");
        view2131362296 = view;
        view.setOnClickListener(new ReportBugClickListener(this, target));
        view = ViewFinder.findRequiredView(source, R.id.btn_check_for_update, "method 'onCheckForUpdateClicked'");
        view2131362291 = view;
        view.setOnClickListener(new CheckForUpdateClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the field resets below still
        // have an activity to write to.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing this first makes any repeated unbind throw above.
        this.target = null;

        target.mRootView = null;
        target.adLayout = null;
        target.sectionGoProView = null;
        target.sectionWatermarkView = null;
        target.fieldUnlockProView = null;
        target.fieldWatermarkView = null;
        target.removeWatermarkTextView = null;
        target.appVersionTextView = null;
        target.mTvDuration = null;
        target.mButtonLandscape = null;
        target.mButtonPortrait = null;
        target.mButtonSquare = null;
        target.mSeekBar = null;
        target.saveToGallerySwitch = null;
        target.toolbarRecyclerView = null;

        // Listeners are removed from the views before the references are dropped, so the views no
        // longer point at handlers that hold the activity.
        view2131362302.setOnClickListener(null);
        view2131362302 = null;
        view2131362294.setOnClickListener(null);
        view2131362294 = null;
        view2131362393.setOnClickListener(null);
        view2131362393 = null;
        view2131362394.setOnClickListener(null);
        view2131362394 = null;
        view2131362297.setOnClickListener(null);
        view2131362297 = null;
        view2131362296.setOnClickListener(null);
        view2131362296 = null;
        view2131362291.setOnClickListener(null);
        view2131362291 = null;
    }
}
