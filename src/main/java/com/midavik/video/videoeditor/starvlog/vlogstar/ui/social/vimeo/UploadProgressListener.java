/*
 * Connects VimeoClient upload progress to the task's progress dialog, and lets the upload poll for
 * cancellation through that same dialog.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.social.vimeo;

import unnamed.Logger;
import unnamed.ProgressCallback;

class UploadProgressListener implements ProgressCallback {
  final VimeoUploadTask task;
  
  UploadProgressListener(VimeoUploadTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onProgress(float percentage)
  {
    Logger.debug("sent percentage " + percentage);
    // The float is truncated, so 42.7 shows as 42 on the dialog's bar.
    task.getProgressDialog().setProgress((int) percentage);
  }
  
  // the upload stops once the progress dialog is gone or dismissed
  @Override
  public boolean isCancelled()
  {
    return task.getProgressDialog() == null || !task.getProgressDialog().isShowing();
  }
}
