/*
 * Popup offering album or record as video sources to a PickerListener given through setListener.
 * Album and record notify the listener and then dismiss, while cancel and a tap on the activity's
 * background view only dismiss. dismiss detaches the background tap and plays an exit animation on
 * the popup with VideoPickerAnimationListener. If the popup view is already gone, it only hides
 * the background. The popup slides in and out vertically over 300 ms.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class VideoPickerFragment extends BaseFragment
{

	View mPopupView;

	public interface PickerListener
	{
		void onAlbum();
		void onRecord();
	}

	// region bind listeners

	void onClickCancel() {
		dismiss();
	}

	void onClickRecord() {
		// With no listener set, the click does nothing and the popup stays open.
		if(listener != null) {
			listener.onRecord();
			dismiss();
		}
	}

	void onClickAlbum() {
		if (listener != null) {
			listener.onAlbum();
			dismiss();
		}
	}

	// endregion listeners

	private Unbinder unbinder;

	private PickerListener listener;

	// region lifecycle implementations

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releasing the ButterKnife binding nulls mPopupView and detaches the three option click
		// listeners.
		unbinder.unbind();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(2131558505, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	View backgroundView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The background view is part of the activity layout, so it is looked up only once the
		// activity exists.
		backgroundView = getActivity().findViewById(2131362464);
		backgroundView.setOnClickListener(view -> dismiss());
	}

	public void setListener(PickerListener listener)
	{
		this.listener = listener;
	}

	// endregion lifecycle implementations

	// region view related implementations

	public void dismiss() {
		// Cleared before the activity check, so the background stops dismissing even when the
		// method returns early.
		backgroundView.setOnClickListener(null);
		// Returns when the fragment has no activity or the activity is destroyed, so no animation
		// is loaded against it.
		if (getActivity() == null || getActivity().isDestroyed()) return;
		Animation anim = AnimationUtils.loadAnimation(getActivity(), androidx.appcompat.R.anim.btn_radio_to_off_mtrl_dot_group_animation);
		anim.setAnimationListener(new VideoPickerAnimationListener(this));
		// With mPopupView nulled by unbind, no animation runs and only the background is hidden.
		if (mPopupView != null)
			mPopupView.startAnimation(anim);
		else hideBackground();
	}

	@Override
	public Animator onCreateAnimator(final int transit, final boolean enter, final int nextAnim) {
		// The entering animator slides the popup up from this height offset to 0, and the leaving
		// animator slides it back down.
		float vh = getViewHeight();
		ObjectAnimator anim;
		if (enter) {
			anim = ObjectAnimator.ofFloat(mPopupView, "translationY", vh, 0.0f);
			anim.addListener(new VideoPickerEnterAnimatorListener(this));
		} else {
			anim = ObjectAnimator.ofFloat(mPopupView, "translationY", 0.0f, vh);
		}
		anim.setDuration(300);
		return anim;
	}

	/**
	 * Null check covers calls made before onActivityCreated has looked the background up.
	 */
	final void hideBackground() {
		if (backgroundView != null) backgroundView.setVisibility(View.GONE);
	}

	// endregion view related implementations

}
