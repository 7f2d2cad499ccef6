/*
 * Lets the user pick a photo's display duration with a seek bar and reports it to the host
 * activity, which must implement DurationListener. setDuration rounds the incoming value down to
 * whole hundreds and seeds the slider and the label. onActivityCreated builds a ProgressScaler
 * over the seek bar with PhotoBarSeekListener attached. Done reports the edited value and Cancel
 * reports the original one; both then press back.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.ProgressScaler;

import unnamed.TimeFormatter;

public class PhotoBarFragment extends Fragment
{
    private Unbinder binding;
    int currentDuration;
    private int duration;
    View doneButton;
    TextView mDurationText;
    SeekBar mPhotoDurationSeekBar;
    DurationListener listener;
    /**
     * duration rounded down to a multiple of 100; onClickDone compares against it to tell whether
     * the slider moved.
     */
    private int roundedDuration;
    private ProgressScaler seekBarController;
    /**
     * Sent with every result; it is true unless setApplyToAll changes it.
     */
    boolean applyToAll = true;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mDurationText.setText(TimeFormatter.format(currentDuration));
        doneButton.setEnabled(false);
        seekBarController = new ProgressScaler(mPhotoDurationSeekBar, 100, 10000);
        seekBarController.setChangeListener(new PhotoBarSeekListener(this));
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // If the host does not implement DurationListener, attaching fails with a
            // ClassCastException naming the activity.
            listener = ((DurationListener) activity);
            return;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement PhotoBarListener");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(2131558494, container, false);
        binding = ButterKnife.bind(this, rootView);
        // Below API 21 the progress drawable is tinted through a colour filter.
        if (Build.VERSION.SDK_INT < 21) {
            mPhotoDurationSeekBar.getProgressDrawable().setColorFilter(android.support.v4.content.ContextCompat.getColor(rootView.getContext(), R.dimen._258sdp), PorterDuff.Mode.SRC_IN);
        }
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
        // Puts the slider back at currentDuration on every resume.
        seekBarController.setProgress(currentDuration);
    }
    
    public void setApplyToAll(boolean apply)
    {
        applyToAll = apply;
    }
    
    public void setDuration(int newDuration)
    {
        duration = newDuration;
        // Integer division rounds down: 2550 becomes 2500, and 99 becomes 0.
        roundedDuration = (newDuration / 100 * 100);
        currentDuration = roundedDuration;
        // Before onActivityCreated only the fields change; onActivityCreated and onResume show
        // them later.
        if ((seekBarController != null) && (mDurationText != null))
        {
            seekBarController.setProgress(currentDuration);
            mDurationText.setText(TimeFormatter.format(currentDuration));
        }
    }
    
    void onClickCancel()
    {
        // Reports the unrounded original duration and discards any slider change.
        listener.onDurationChosen(duration, applyToAll);
        if ((isAdded()) && (getActivity() != null)) {
            getActivity().onBackPressed();
        }
    }
    
    void onClickDone()
    {
        DurationListener durationListener = listener;
        int chosenDuration = duration;
        // If the slider still sits on the rounded value, the unrounded duration is sent, so an
        // untouched 2550 stays 2550 rather than 2500.
        if (currentDuration != roundedDuration) {
            chosenDuration = currentDuration;
        }
        durationListener.onDurationChosen(chosenDuration, applyToAll);
        // Back is pressed only while the fragment is still attached.
        if ((isAdded()) && (getActivity() != null)) {
            getActivity().onBackPressed();
        }
    }
    
    public static abstract interface DurationListener
    {
        public abstract void onDurationChosen(int duration, boolean applyToAll);
    }
}
