/*
 * When a transition option is picked, closes the photo bar and the volume panel, logs the option's
 * name and hands the option to the presenter's applyEffect.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker.TransitionPickerFragment;

import unnamed.Logger;
import unnamed.TransitionHelper;

/**
 Edit Video - Transition Picked listener
 */

class TransitionPickedListener implements TransitionPickerFragment.TransitionSelectListener {

	final EditVideoActivity activity;

	TransitionPickedListener(EditVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransitionSelected(TransitionHelper.EffectOption option) {
		activity.closePhotoBar();
		activity.closeVolumePanel();
		// option.name() is read for the log, so a null option fails here before applyEffect is
		// reached.
		Logger.logFormat("onTransitionPicked: %s", option.name());
		activity.presenter.applyEffect(option);
	}

}
