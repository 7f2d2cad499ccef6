/*
 * Wires CropVideoActivity's view fields and its cancel and done clicks from a root view, and
 * undoes all of it in unbind. The constructor writes the target's fields directly, some through
 * ViewFinder's required or optional lookups and two through plain findViewById. It then attaches
 * listener objects that hold both this binding and the activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.TouchImageView;

import unnamed.ViewFinder;

public class CropVideoActivity_ViewBinding implements Unbinder {
   private CropVideoActivity target;
   private View cancelButton;
   private View doneButton;

   public CropVideoActivity_ViewBinding(CropVideoActivity target, View source) {
      this.target = target;
      target.mRootView = ViewFinder.findRequiredViewAsType(source, R.id.crop_video_layout, "field 'mRootView'", ViewGroup.class);
      target.mCropView = ViewFinder.findRequiredViewAsType(source, R.id.crop_picture_image_view, "field 'mCropView'", TouchImageView.class);
      target.mLetterboxRecyclerView = ViewFinder.findOptionalViewAsType(source, R.id.crop_picture_letterbox_recycler_view, "field 'mLetterboxRecyclerView'", RecyclerView.class);
      // findViewById returns null when the layout lacks the id, so mVideoLayout and mPlayButton
      // may be null for a layout without a video area.
      target.mVideoLayout = source.findViewById(R.id.crop_video_video_layout);
      target.mVideoView = ViewFinder.findOptionalViewAsType(source, R.id.crop_video_player, "field 'mVideoView'", TextureView.class);
      target.mPlayButton = source.findViewById(R.id.crop_video_button_play);
      target.mTopAdLayout = ViewFinder.findOptionalViewAsType(source, R.id.crop_video_top_operlay_layout, "field 'mTopAdLayout'", ViewGroup.class);
      // Each clickable view is kept in a field so unbind can detach its listener later.
      View view;
      (view = ViewFinder.findRequiredView(source, R.id.crop_video_button_cancel, "method 'onClickCancel'")).setOnClickListener(new CropVideoCancelListener(this, target));
      this.cancelButton = view;
      (view = ViewFinder.findRequiredView(source, R.id.crop_video_button_done, "method 'onClickDone'")).setOnClickListener(new CropVideoDoneListener(this, target));
      this.doneButton = view;
   }

   @Override
   public void unbind() {
      CropVideoActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first makes a second unbind hit the IllegalStateException above instead
         // of touching released views.
         this.target = null;
         target.mRootView = null;
         target.mCropView = null;
         target.mLetterboxRecyclerView = null;
         target.mVideoLayout = null;
         target.mVideoView = null;
         target.mPlayButton = null;
         target.mTopAdLayout = null;
         // Listeners are removed before the references are dropped, so the buttons no longer reach
         // the activity through them.
         this.cancelButton.setOnClickListener(null);
         this.cancelButton = null;
         this.doneButton.setOnClickListener(null);
         this.doneButton = null;
      }
   }
}
