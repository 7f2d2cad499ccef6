/*
 * Butter Knife binding for the duration cell holder: the constructor finds the layout and text
 * views by id in the inflated item view and stores them on the holder, and unbind clears both
 * fields.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.timeduration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class TimeDurationAdapter$TimeDurationViewHolder_ViewBinding implements Unbinder {
  private TimeDurationAdapter.TimeDurationViewHolder target;

  public TimeDurationAdapter$TimeDurationViewHolder_ViewBinding(TimeDurationAdapter.TimeDurationViewHolder target,
      View source) {
    this.target = target;

    target.itemLayout = ViewFinder.findView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemTextView = ViewFinder.findViewAsType(source, R.id.item_text, "field 'itemTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeDurationAdapter.TimeDurationViewHolder target = this.target;
    // The target reference is dropped on the first unbind, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.itemTextView = null;
  }
}
