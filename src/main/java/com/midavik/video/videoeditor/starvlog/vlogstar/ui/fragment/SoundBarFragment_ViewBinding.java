/*
 * Binds the volume seek bar and done button of a SoundBarFragment and wires the done and cancel
 * views to click listeners that carry this binding and the fragment. unbind clears the fragment
 * fields, detaches both listeners and throws if it is called twice.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class SoundBarFragment_ViewBinding
        implements Unbinder
{
    private SoundBarFragment target;
    private View doneView;
    private View cancelView;
    
    public SoundBarFragment_ViewBinding(SoundBarFragment fragment, View source)
    {
        target = fragment;
        fragment.mVolumeSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.action_menu_layout_background, "field 'mVolumeSeekBar'", SeekBar.class);
        View view = ViewFinder.findRequiredView(source, R.id.separator, "field 'doneButton' and method 'onClickDone'");
        // The uncast view is kept in doneView so unbind can detach its listener, while the
        // fragment gets it cast to ImageView.
        fragment.doneButton = ViewFinder.castView(view, R.id.separator, "field 'doneButton'", ImageView.class);
        doneView = view;
        view.setOnClickListener(new SoundBarDoneClickListener(this, fragment));
        cancelView = ViewFinder.findRequiredView(source, R.id.actions_container, "method 'onClickCancel'");
        cancelView.setOnClickListener(new SoundBarCancelClickListener(this, fragment));
    }
    
    @Override
    public void unbind()
    {
        // A null target means the bindings were already cleared, so a second call throws instead
        // of touching the views again.
        SoundBarFragment fragment = target;
        if (fragment != null)
        {
            target = null;
            fragment.mVolumeSeekBar = null;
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
