/*
 * Edits an audio volume with a seek bar for a host activity that implements VolumeListener. The
 * starting volume is read from the arguments bundle, kept as initialVolume for Cancel and copied
 * to currentVolume, which the slider shows. Done reports currentVolume with apply true, Cancel
 * reports initialVolume with apply false, and both pass done as true.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class SoundBarFragment extends Fragment
{
    private Unbinder binding;
    ImageView doneButton;
    SeekBar mVolumeSeekBar;
    SoundBarFragment.VolumeListener listener;
    /**
     * Both volumes start at 100 and are replaced from the arguments in onActivityCreated.
     */
    private int initialVolume = 100;
    int currentVolume = 100;
    
    private void initVolume()
    {
        // Arguments must be set before this runs; Bundle.getInt gives 0 when the key is absent.
        initialVolume = getArguments().getInt("audio_data_volume");
        currentVolume = initialVolume;
        mVolumeSeekBar.setProgress(currentVolume);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        doneButton.setEnabled(false);
        // initVolume runs before the listener is attached, so setting the starting progress does
        // not reach SoundBarSeekListener.
        initVolume();
        mVolumeSeekBar.setOnSeekBarChangeListener(new SoundBarSeekListener(this));
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // If the host does not implement VolumeListener, attaching fails with a
            // ClassCastException naming the activity.
            listener = ((SoundBarFragment.VolumeListener) activity);
            return;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement SoundBarListener");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(2131558497, container, false);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        binding.unbind();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Reapplies currentVolume to the slider on every resume.
        mVolumeSeekBar.setProgress(currentVolume);
    }
    
    void onClickCancel()
    {
        listener.onVolumeChosen(initialVolume, false, true);
    }
    
    void onClickDone()
    {
        listener.onVolumeChosen(currentVolume, true, true);
    }
    
    public static abstract interface VolumeListener
    {
        public abstract void onVolumeChosen(int volume, boolean apply, boolean done);
    }
}
