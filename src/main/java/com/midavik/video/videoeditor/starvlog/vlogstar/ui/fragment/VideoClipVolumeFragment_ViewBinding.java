/*
 * Binds the clip volume fragment's views. It stores the seek bar and the done view on the
 * fragment, and gives the done, volume up, volume down and cancel views click listeners that call
 * the matching fragment methods. The clickable views are kept in fields so that unbind can detach
 * their listeners and null both fragment fields. Unbinding a second time throws
 * IllegalStateException.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class VideoClipVolumeFragment_ViewBinding implements Unbinder {
  private VideoClipVolumeFragment target;

  private View view2131361929;

  private View view2131361880;

  private View view2131361879;

  private View view2131361928;

  public VideoClipVolumeFragment_ViewBinding(final VideoClipVolumeFragment target, View source) {
    this.target = target;

    View view;
    // The seek bar is looked up with its expected class, SeekBar.
    target.mVolumeBar = ViewFinder.findRequiredViewAsType(source, 2131362270, "field 'mVolumeBar'", SeekBar.class);
    // The done view serves two roles: it is stored as the fragment's doneButton and it carries the
    // done click listener, so one lookup covers both.
    view = ViewFinder.findRequiredView(source, 2131361929, "field 'doneButton' and method 'onClickDone'");
    target.doneButton = view;
    view2131361929 = view;
    view.setOnClickListener(new VolumeDoneClickListener(this, target));
    view = ViewFinder.findRequiredView(source, 2131361880, "method 'onClickVolumeUp'");
    view2131361880 = view;
    view.setOnClickListener(new VolumeUpClickListener(this, target));
    view = ViewFinder.findRequiredView(source, 2131361879, "method 'onClickVolumeDown'");
    view2131361879 = view;
    view.setOnClickListener(new VideoClipVolumeDownListener(this, target));
    view = ViewFinder.findRequiredView(source, 2131361928, "method 'onClickCancel'");
    view2131361928 = view;
    view.setOnClickListener(new VideoClipCancelListener(this, target));
  }

  @Override
  public void unbind() {
    VideoClipVolumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the views makes every later unbind fail the check above.
    this.target = null;

    target.mVolumeBar = null;
    target.doneButton = null;

    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131361880.setOnClickListener(null);
    view2131361880 = null;
    view2131361879.setOnClickListener(null);
    view2131361879 = null;
    view2131361928.setOnClickListener(null);
    view2131361928 = null;
  }
}
