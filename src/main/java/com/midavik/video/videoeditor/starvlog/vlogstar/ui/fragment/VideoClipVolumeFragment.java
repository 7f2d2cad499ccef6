/*
 * Volume editor for a video clip, hosted by an activity that must implement VolumeListener.
 * Dragging the seek bar previews the volume to the listener with done false. Done reports the
 * current volume with done true, and cancel reports the saved volume with done false; both then
 * trigger the activity's back press. setVolume may be called before or after the view exists.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class VideoClipVolumeFragment extends Fragment{
	
	public interface VolumeListener
	{
		void onVolumeChanged(int volume, boolean done);
	}

	SeekBar mVolumeBar;
	View doneButton;

	/**
	 * Value reported on cancel; only setVolume changes it, while currentVolume follows the seek
	 * bar and setVolume.
	 */
	private int savedVolume = 100;
	int currentVolume = 100;

	// region bind listeners

	void onClickDone() {
		listener.onVolumeChanged(currentVolume, true);
		// Both done and cancel close the editor through the activity's back press, after the
		// listener has been told.
		getActivity().onBackPressed();
	}

	public void onClickVolumeUp() {
		// Moves the bar by 10 steps; the seek bar keeps progress within its range.
		mVolumeBar.incrementProgressBy(10);
	}

	public void onClickVolumeDown() {
		mVolumeBar.incrementProgressBy(-10);
	}

	void onClickCancel() {
		listener.onVolumeChanged(savedVolume, false);
		getActivity().onBackPressed();
	}

	// endregion listeners

	private Unbinder unbinder;

	// region lifecycle implementations

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(2131558504, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	VolumeListener listener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Done stays disabled until the user first drags the seek bar.
		doneButton.setEnabled(false);
		mVolumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();

		// Pushes currentVolume into the bar on every start, which covers a setVolume made before
		// the view existed.
		mVolumeBar.setProgress(currentVolume);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releasing the binding nulls mVolumeBar and doneButton, so setVolume afterwards only
		// updates the stored values.
		unbinder.unbind();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// The host activity must implement VolumeListener; otherwise attaching fails with a
			// ClassCastException that names the activity.
			listener = (VolumeListener) activity;
		}catch(ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement SoundBarListener");
		}
	}

	// endregion lifecycle implementations
	
	public void setVolume(int volume) {
		savedVolume = volume;
		currentVolume = volume;
		// Before onCreateView the bar is null; onStart then applies currentVolume.
		if (mVolumeBar != null) mVolumeBar.setProgress(currentVolume);
	}
	
}
