/*
 * Binds the sound settings fragment's views. It looks up the popup view and four option views in
 * the inflated layout and stores the popup on the fragment. Each option view gets a click listener
 * that calls the matching fragment method. The option views are kept in fields so that unbind can
 * detach their listeners.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class SoundSettingsFragment_ViewBinding implements Unbinder {
  private SoundSettingsFragment target;

  private View view2131361878;

  private View view2131361881;

  private View view2131361877;

  private View view2131361876;

  /**
   * Each findRequiredView call receives the source view, a view id and a text naming the field or
   * method it serves.
   */
  public SoundSettingsFragment_ViewBinding(final SoundSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.mPopupView = ViewFinder.findRequiredView(source, 2131362242, "field 'mPopupView'");
    view = ViewFinder.findRequiredView(source, 2131361878, "method 'onClickMusic'");
    view2131361878 = view;
    view.setOnClickListener(new SoundSettingsMusicClickListener(this, target));
    view = ViewFinder.findRequiredView(source, 2131361881, "method 'onClickTracks'");
    view2131361881 = view;
    view.setOnClickListener(new SoundSettingsTracksClickListener(this, target));
    view = ViewFinder.findRequiredView(source, 2131361877, "method 'onClickSounds'");
    view2131361877 = view;
    view.setOnClickListener(new SoundSettingsSoundsClickListener(this, target));
    view = ViewFinder.findRequiredView(source, 2131361876, "method 'onClickCancel'");
    view2131361876 = view;
    view.setOnClickListener(new SoundSettingsCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    SoundSettingsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the views makes every later unbind fail the check above.
    this.target = null;

    target.mPopupView = null;

    view2131361878.setOnClickListener(null);
    view2131361878 = null;
    view2131361881.setOnClickListener(null);
    view2131361881 = null;
    view2131361877.setOnClickListener(null);
    view2131361877 = null;
    view2131361876.setOnClickListener(null);
    view2131361876 = null;
  }
}
