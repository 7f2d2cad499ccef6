/*
 * Cancels the presenter's export whenever the progress dialog is dismissed for any reason,
 * including hideProgress after a normal finish or from onDestroy.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
  final SaveVideoActivity activity;

  ProgressDismissListener(SaveVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.presenter.cancelExport();
  }
}
