/*
 * Binds the video picker fragment's views. It stores the popup view on the fragment and attaches
 * click listeners to the cancel, record and album views, each calling the matching fragment
 * method. Those three views are kept so unbind can detach them; unbind nulls mPopupView and throws
 * IllegalStateException on a second call.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class VideoPickerFragment_ViewBinding implements Unbinder {
  private VideoPickerFragment target;

  private View view2131362457;

  private View view2131362113;

  private View view2131362111;

  public VideoPickerFragment_ViewBinding(final VideoPickerFragment target, View source) {
    this.target = target;

    View view;
    target.mPopupView = ViewFinder.findRequiredView(source, 2131362486, "field 'mPopupView'");
    view = ViewFinder.findRequiredView(source, 2131362457, "method 'onClickCancel'");
    view2131362457 = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = ViewFinder.findRequiredView(source, 2131362113, "method 'onClickRecord'");
    view2131362113 = view;
    view.setOnClickListener(new RecordClickListener(this, target));
    view = ViewFinder.findRequiredView(source, 2131362111, "method 'onClickAlbum'");
    view2131362111 = view;
    view.setOnClickListener(new AlbumClickListener(this, target));
  }

  @Override
  public void unbind() {
    VideoPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the views makes every later unbind fail the check above.
    this.target = null;

    target.mPopupView = null;

    view2131362457.setOnClickListener(null);
    view2131362457 = null;
    view2131362113.setOnClickListener(null);
    view2131362113 = null;
    view2131362111.setOnClickListener(null);
    view2131362111 = null;
  }
}
