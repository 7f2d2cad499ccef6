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
    
    public SoundBarFragment_ViewBinding(SoundBarFragment paramSoundBarFragment, View paramView)
    {
        target = paramSoundBarFragment;
        paramSoundBarFragment.mVolumeSeekBar = ViewFinder.findRequiredViewAsType(paramView, R.id.action_menu_layout_background, "field 'mVolumeSeekBar'", SeekBar.class);
        View localView = ViewFinder.findRequiredView(paramView, R.id.separator, "field 'doneButton' and method 'onClickDone'");
        // The same view is cast to ImageView for the field and kept untyped in doneView so its
        // listener can be removed.
        paramSoundBarFragment.doneButton = ViewFinder.castView(localView, R.id.separator, "field 'doneButton'", ImageView.class);
        doneView = localView;
        localView.setOnClickListener(new SoundBarDoneClickListener(this, paramSoundBarFragment));
        // The cancel view is held only here, so unbind can detach its listener.
        cancelView = ViewFinder.findRequiredView(paramView, R.id.actions_container, "method 'onClickCancel'");
        cancelView.setOnClickListener(new SoundBarCancelClickListener(this, paramSoundBarFragment));
    }
    
    /**
     * Clears the fields and detaches both click listeners. Call it once, because a second call
     * throws.
     */
    @Override
    public void unbind()
    {
        SoundBarFragment localSoundBarFragment = target;
        if (localSoundBarFragment != null)
        {
            target = null;
            localSoundBarFragment.mVolumeSeekBar = null;
            localSoundBarFragment.doneButton = null;
            doneView.setOnClickListener(null);
            doneView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
