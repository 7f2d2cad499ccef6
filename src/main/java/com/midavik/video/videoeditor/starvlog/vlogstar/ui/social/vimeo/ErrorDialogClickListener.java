/*
 * Button listener for the dialog shown after a completed upload: pressing the button opens the
 * rate dialog.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.social.vimeo;

import android.app.Activity;
import android.content.DialogInterface;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
  final VimeoUploadTask task;
  final Activity activity;
  
  ErrorDialogClickListener(VimeoUploadTask task)
  {
    this.task = task;
    // The activity is captured once, at construction, so the click uses that activity even if the
    // fragment has detached since.
    activity = task.fragment.getActivity();
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.showRateDialog(activity);
  }
}
