/*
 * Connects an inflated layout to AdjustDisplayFragment. The constructor looks up each required
 * view, stores five of them in the fragment's fields and gives eight buttons a click listener that
 * routes to onFilterClicked, onClickDone or onClickCancel. unbind undoes this by nulling the
 * fragment's fields and detaching each listener, and may run once per binding.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class AdjustDisplayFragment_ViewBinding implements Unbinder {
  private AdjustDisplayFragment target;

  /**
   * The eight view fields keep each button that got a listener, including the close button and the
   * five non-brightness filter buttons, which have no fragment field, so unbind can still reach
   * them.
   */
  private View view2131362122;

  private View view2131362004;

  private View view2131362003;

  private View view2131362123;

  private View view2131362124;

  private View view2131362125;

  private View view2131362127;

  private View view2131362126;

  public AdjustDisplayFragment_ViewBinding(AdjustDisplayFragment target, View source) {
    this.target = target;

    View view;
    target.mRootView = ViewFinder.findRequiredViewAs(source, R.id.layout_video_activity, "field 'mRootView'", ViewGroup.class);
    target.adViewGroup = ViewFinder.findRequiredViewAs(source, R.id.ad_view_group, "field 'adViewGroup'", ViewGroup.class);
    target.mSeekBar = ViewFinder.findRequiredViewAs(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    // The brightness button is both stored on the fragment and given a click listener, so it is
    // referenced twice here.
    view = ViewFinder.findRequiredView(source, R.id.filter_brightness, "field 'brightnessButton' and method 'onFilterClicked'");
    target.brightnessButton = view;
    view2131362122 = view;
    view.setOnClickListener(new BrightnessClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.btn_top_done, "field 'doneButton' and method 'onClickDone'");
    target.doneButton = view;
    view2131362004 = view;
    view.setOnClickListener(new DoneClickListener(this, target));
    // The close button is only a click target; the fragment keeps no reference to it.
    view = ViewFinder.findRequiredView(source, R.id.btn_top_close, "method 'onClickCancel'");
    view2131362003 = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.filter_contrast, "method 'onFilterClicked'");
    view2131362123 = view;
    view.setOnClickListener(new ContrastClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.filter_hue, "method 'onFilterClicked'");
    view2131362124 = view;
    view.setOnClickListener(new HueClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.filter_saturation, "method 'onFilterClicked'");
    view2131362125 = view;
    view.setOnClickListener(new SaturationClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.filter_vibrance, "method 'onFilterClicked'");
    view2131362127 = view;
    view.setOnClickListener(new VibranceClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.filter_shadows, "method 'onFilterClicked'");
    view2131362126 = view;
    view.setOnClickListener(new ShadowsClickListener(this, target));
  }

  @Override
  public void unbind() {
    AdjustDisplayFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.adViewGroup = null;
    target.mSeekBar = null;
    target.brightnessButton = null;
    target.doneButton = null;

    // Each listener holds the fragment, so detaching them stops the views from keeping it
    // reachable after unbind.
    view2131362122.setOnClickListener(null);
    view2131362122 = null;
    view2131362004.setOnClickListener(null);
    view2131362004 = null;
    view2131362003.setOnClickListener(null);
    view2131362003 = null;
    view2131362123.setOnClickListener(null);
    view2131362123 = null;
    view2131362124.setOnClickListener(null);
    view2131362124 = null;
    view2131362125.setOnClickListener(null);
    view2131362125 = null;
    view2131362127.setOnClickListener(null);
    view2131362127 = null;
    view2131362126.setOnClickListener(null);
    view2131362126 = null;
  }
}
