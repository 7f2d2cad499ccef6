/*
 * Binds the duration label, seek bar and done button of a PhotoBarFragment. It wires the done and
 * cancel views to listeners that carry this binding and the fragment. Both click views are also
 * kept here so unbind can detach their listeners. unbind clears the fragment fields and then the
 * listeners, and throws if it is called twice.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class PhotoBarFragment_ViewBinding
        implements Unbinder
{
    private PhotoBarFragment target;
    private View doneView;
    private View cancelView;
    
    public PhotoBarFragment_ViewBinding(PhotoBarFragment fragment, View source)
    {
        target = fragment;
        fragment.mDurationText = ViewFinder.findRequiredViewAsType(source, R.id.bottom_decor_fragment, "field 'mDurationText'", TextView.class);
        fragment.mPhotoDurationSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.action_menu_divider, "field 'mPhotoDurationSeekBar'", SeekBar.class);
        // The same view serves as the fragment's doneButton field and as the click target for
        // onClickDone.
        View view = ViewFinder.findRequiredView(source, R.id.compound, "field 'doneButton' and method 'onClickDone'");
        fragment.doneButton = view;
        doneView = view;
        view.setOnClickListener(new PhotoBarDoneClickListener(this, fragment));
        // Cancel has no field on the fragment, so only this binding holds its view.
        cancelView = ViewFinder.findRequiredView(source, R.id.action_bar_root, "method 'onClickCancel'");
        cancelView.setOnClickListener(new PhotoBarCancelClickListener(this, fragment));
    }
    
    @Override
    public void unbind()
    {
        PhotoBarFragment fragment = target;
        if (fragment != null)
        {
            target = null;
            fragment.mDurationText = null;
            fragment.mPhotoDurationSeekBar = null;
            fragment.doneButton = null;
            doneView.setOnClickListener(null);
            doneView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
