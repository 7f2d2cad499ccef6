/*
 * On any cancel of the upload progress dialog, whether from its button or the back key, calls
 * cancel() on the VimeoUploadTask that created it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.social.vimeo;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
  final VimeoUploadTask task;
  
  DialogCancelListener(VimeoUploadTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onCancel(DialogInterface dialog)
  {
    task.cancel();
  }
}
