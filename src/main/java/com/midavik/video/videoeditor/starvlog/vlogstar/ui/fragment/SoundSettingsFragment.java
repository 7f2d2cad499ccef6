/*
 * Popup that lets the user pick one of three sound settings. The music, tracks and sounds clicks
 * map to pages 0, 1 and 2, while cancel and a tap on the activity's background view map to -1.
 * Every path goes through animateOut, which plays an exit animation on the popup.
 * SoundSettingsAnimationListener then hides the background and either notifies the listener or
 * removes the fragment. The fragment slides in and out vertically over 300 ms.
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

public class SoundSettingsFragment extends BaseFragment {

	View mPopupView;

	// region bind listeners

	void onClickMusic() {
		animateOut(0);
	}

	void onClickTracks() {
		animateOut(1);
	}

	void onClickSounds() {
		animateOut(2);
	}

	void onClickCancel() {
		dismiss();
	}

	// endregion listeners

	private Unbinder unbinder;

	// region lifecycle implementations

	public interface SoundSettingsListener
	{
		/**
		 * selected sound setting
		 * 0 - music,
		 * 1 - tracks, 2 - sound effects
		 * @param setting
		 *
		 */
		void onSettingSelected(int setting);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releasing the ButterKnife binding nulls mPopupView and detaches the option click
		// listeners, so a later animateOut only hides the background.
		unbinder.unbind();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding made here fills mPopupView and wires the four option clicks; it must be kept
		// in unbinder for onDestroyView.
		final View view = inflater.inflate(2131558498, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	View backgroundView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The background view belongs to the activity layout, not this fragment, so it is looked
		// up once the activity exists and then given the tap-to-dismiss listener.
		backgroundView = getActivity().findViewById(2131362464);
		backgroundView.setOnClickListener(new SoundSettingsCloseListener(this));
	}

	SoundSettingsListener listener;

	public void setListener(SoundSettingsListener listener)
	{
		this.listener = listener;
	}

	// endregion lifecycle implementations

	// region view related implementations

	private void animateOut(final int page) {
		// Detaches the background tap first, so a second tap during the exit animation does not
		// start another dismiss.
		backgroundView.setOnClickListener(null);
		Animation anim = AnimationUtils.loadAnimation(getActivity(), androidx.appcompat.R.anim.btn_radio_to_off_mtrl_dot_group_animation);
		anim.setAnimationListener(new SoundSettingsAnimationListener(this, page));
		// Without a popup view no animation runs and only the background is hidden, so the
		// listener gets no page and the fragment is not removed here.
		if (mPopupView != null)
			mPopupView.startAnimation(anim);
		else hideBackground();
	}

	// -1 closes the popup without selecting a setting
	public void dismiss() {
		animateOut(-1);
	}

	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
		// The entering animator slides the popup from this height offset up to 0; the leaving
		// animator slides it from 0 back down by the same amount.
		float vh = getViewHeight();
		ObjectAnimator anim;
		if (enter) {
			anim = ObjectAnimator.ofFloat(mPopupView, "translationY", vh, 0.0f);
			// Only the entering animator gets a listener; the leaving one runs without one.
			anim.addListener(new SoundSettingsEnterAnimatorListener(this));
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
