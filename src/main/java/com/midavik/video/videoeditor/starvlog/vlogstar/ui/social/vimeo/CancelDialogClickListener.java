/*
 * The progress dialog's negative button calls dialog.cancel(), which fires the dialog's
 * OnCancelListener, DialogCancelListener, and so cancels the upload task.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.social.vimeo;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
  final VimeoUploadTask task;
  
  CancelDialogClickListener(VimeoUploadTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
