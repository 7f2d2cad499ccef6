/*
 * ButterKnife finds this class by the holder's nested class name when the holder's constructor
 * calls ButterKnife.bind. The constructor then fills the holder's five view fields from the item
 * view by resource id, and unbind sets them back to null.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class VideoTimelineAdapter$TimelineItemViewHolder_ViewBinding implements Unbinder {
  private VideoTimelineAdapter.TimelineItemViewHolder target;

  public VideoTimelineAdapter$TimelineItemViewHolder_ViewBinding(
      VideoTimelineAdapter.TimelineItemViewHolder target, View source) {
    // The target is kept only so that unbind can clear the same holder's fields.
    this.target = target;

    target.image = ViewFinder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.leftDivider = ViewFinder.findRequiredView(source, R.id.left_divider, "field 'leftDivider'");
    target.leftSpaceDivider = ViewFinder.findRequiredView(source, R.id.left_divider_space, "field 'leftSpaceDivider'");
    target.rightDivider = ViewFinder.findRequiredView(source, android.support.graphics.drawable.animated.R.id.none, "field 'rightDivider'");
    target.rightSpaceDivider = ViewFinder.findRequiredView(source, android.support.compat.R.id.normal, "field 'rightSpaceDivider'");
  }

  @Override
  public void unbind() {
    VideoTimelineAdapter.TimelineItemViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.leftDivider = null;
    target.leftSpaceDivider = null;
    target.rightDivider = null;
    target.rightSpaceDivider = null;
  }
}
