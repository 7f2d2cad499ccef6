/*
 * Binds TrimSoundFragment's views from the inflated layout and wires the fade-in, fade-out, done
 * and cancel clicks to debounced listeners that call back into the fragment. unbind reverses this
 * by nulling the fragment's bound fields and detaching each click listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.ContinuousClickImageView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic.TrimAudioWaveView;

import unnamed.ViewFinder;

public class TrimSoundFragment_ViewBinding implements Unbinder {
  /**
   * The target is null after unbind, so a second unbind call throws IllegalStateException.
   */
  private TrimSoundFragment target;

  private View viewFadeIn;

  private View viewFadeOut;

  private View viewDone;

  private View viewCancel;

  /**
   * Every lookup is for a required view, and each string names the field or method that the view
   * serves.
   */
  public TrimSoundFragment_ViewBinding(final TrimSoundFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, and its reference is then kept so unbind can
    // detach the listener.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.fadeInButton, "field 'fadeInButton' and method 'onFadeButtonClicked'");
    target.fadeInButton = view;
    viewFadeIn = view;
    view.setOnClickListener(new FadeInClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.fadeOutButton, "field 'fadeOutButton' and method 'onFadeButtonClicked'");
    target.fadeOutButton = view;
    viewFadeOut = view;
    view.setOnClickListener(new FadeOutClickListener(this, target));
    target.startTimeTextView = ViewFinder.findRequiredViewAsType(source, R.id.startTimeTextView, "field 'startTimeTextView'", TextView.class);
    target.stopTimeTextView = ViewFinder.findRequiredViewAsType(source, R.id.stopTimeTextView, "field 'stopTimeTextView'", TextView.class);
    target.audioWaveView = ViewFinder.findRequiredViewAsType(source, R.id.audioWaveView, "field 'audioWaveView'", TrimAudioWaveView.class);
    target.previousFrameButton = ViewFinder.findRequiredViewAsType(source, R.id.previousFrameButton, "field 'previousFrameButton'", ContinuousClickImageView.class);
    target.nextFrameButton = ViewFinder.findRequiredViewAsType(source, R.id.nextFrameButton, "field 'nextFrameButton'", ContinuousClickImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.doneButton, "field 'doneButton' and method 'onClickDone'");
    target.doneButton = view;
    viewDone = view;
    view.setOnClickListener(new DoneClickListener(this, target));
    // The cancel button only gets a click listener; it has no field on the fragment and is held
    // only in viewCancel.
    view = ViewFinder.findRequiredView(source, R.id.cancelButton, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    TrimSoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above instead of
    // touching fields that are already cleared.
    this.target = null;

    // playerView is not cleared here, because this binding never set it.
    target.fadeInButton = null;
    target.fadeOutButton = null;
    target.startTimeTextView = null;
    target.stopTimeTextView = null;
    target.audioWaveView = null;
    target.previousFrameButton = null;
    target.nextFrameButton = null;
    target.doneButton = null;

    // Detaching the listeners drops their references to the fragment.
    viewFadeIn.setOnClickListener(null);
    viewFadeIn = null;
    viewFadeOut.setOnClickListener(null);
    viewFadeOut = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
