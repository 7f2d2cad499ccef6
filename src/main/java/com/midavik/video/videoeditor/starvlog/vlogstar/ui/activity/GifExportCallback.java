/*
 * Relays GifExporter events to the GIF export settings activity and its progress dialog. Dialog
 * progress goes to the dialog, while frames and export progress go to activity.gifFramesTask.
 * Finishing turns boomerang playback on over the trimmed range, and cancelling turns it off and
 * discards the collected frames. Both end states clear activity.gifExporter.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.graphics.Bitmap;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.AdProgressDialog;

import java.io.File;

import unnamed.GifExporter;

class GifExportCallback implements GifExporter.Listener {
   final AdProgressDialog dialog;
   final GifExportSettingsActivity activity;

   GifExportCallback(GifExportSettingsActivity activity, AdProgressDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void updateDialogProgress(int progress) {
      this.dialog.setProgress(progress);
   }

   @Override
   public void onFrameReady(Bitmap frame) {
      // gifFramesTask is checked on each event because onCancel sets it to null.
      if (this.activity.gifFramesTask != null) {
         this.activity.gifFramesTask.addFrame(frame);
      }

   }

   @Override
   public void onExportFinished(String videoLocation) {
      // After closing the dialog, deletes the file at videoLocation but keeps the frames already
      // collected in gifFramesTask.
      this.dialog.dismiss();
      (new File(videoLocation)).delete();
      this.activity.gifPreviewPlayer.setPlaybackRange(this.activity.trimView.getStartTrim(), this.activity.trimView.getEndTrim());
      // The flag, the player mode and the switch button are set together so they agree.
      this.activity.boomerangEnabled = true;
      this.activity.gifPreviewPlayer.setBoomerangMode(true);
      this.activity.boomerangSwitchButton.setActivated(true);
      this.activity.gifExporter = null;
   }

   @Override
   public void onExportProgress(int progress) {
      if (this.activity.gifFramesTask != null) {
         this.activity.gifFramesTask.updateProgress(progress);
      }

   }

   @Override
   public void onCancel() {
      this.dialog.dismiss();
      this.activity.boomerangEnabled = false;
      this.activity.gifPreviewPlayer.setBoomerangMode(false);
      if (this.activity.gifFramesTask != null) {
         this.activity.gifFramesTask.clear();
      }

      this.activity.gifFramesTask = null;
      this.activity.gifExporter = null;
   }
}
