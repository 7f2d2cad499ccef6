/*
 * Wires up SoundPickerActivity's layout. The constructor looks up each required view, stores four
 * of them in the activity's package-visible fields, and attaches the three click forwarders,
 * keeping its own references to the clickable views. unbind undoes this once: it sets the
 * activity's fields to null, detaches the listeners and clears its target, so a second call throws
 * IllegalStateException.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.soundpicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class SoundPickerActivity_ViewBinding implements Unbinder
{
    private SoundPickerActivity target;
    private View cancelView; 
    private View doneView; 
    private View filePickerView; 
    
    public SoundPickerActivity_ViewBinding(final SoundPickerActivity target, final View view) {
        this.target = target;
        target.mRootView = ViewFinder.findRequiredViewAsType(view, 2131362243, "field 'mRootView'", ViewGroup.class);
        target.adLayout = ViewFinder.findRequiredViewAsType(view, R.id.toolbarHeight, "field 'adLayout'", ViewGroup.class);
        target.mExpListView = ViewFinder.findRequiredViewAsType(view, R.id.fill, "field 'mExpListView'", ExpandableListView.class);
        final View filePicker = ViewFinder.findRequiredView(view, R.id.view_tag, "field 'filePickerButton' and method 'onFilepickerClick'");
        target.filePickerButton = filePicker;
        // filePickerView is kept so that unbind can still detach the listener after the activity's
        // field has been set to null.
        this.filePickerView = filePicker;
        filePicker.setOnClickListener(new FilePickerClickListener(this, target));
        (this.cancelView = ViewFinder.findRequiredView(view, R.id.gone, "method 'onClickCancel'")).setOnClickListener(new CancelClickListener(this, target));
        (this.doneView = ViewFinder.findRequiredView(view, R.id.visible, "method 'onClickDone'")).setOnClickListener(new DoneClickListener(this, target));
    }
    
    @Override
    public void unbind() {
        final SoundPickerActivity target = this.target;
        // A null target means unbind has already run. The check makes a repeated call fail loudly
        // instead of touching the views a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the views, so the guard above trips on any later call.
        this.target = null;
        target.mRootView = null;
        target.adLayout = null;
        target.mExpListView = null;
        target.filePickerButton = null;
        this.filePickerView.setOnClickListener((View.OnClickListener)null);
        this.filePickerView = null;
        this.cancelView.setOnClickListener((View.OnClickListener)null);
        this.cancelView = null;
        this.doneView.setOnClickListener((View.OnClickListener)null);
        this.doneView = null;
    }
}
