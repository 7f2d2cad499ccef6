/*
 * Runs one Vimeo upload for the owning VimeoDialogFragment: sign in, check the quota, get an
 * upload ticket, send the file, then complete the upload. The progress dialog made in onPreExecute
 * is both the progress display and the cancel switch, reached through UploadProgressListener and
 * the two cancel listeners. The result code from doInBackground decides which follow-up dialog
 * onPostExecute shows. Exceptions other than user cancellation go to the base handler.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.social.vimeo;

import android.app.ProgressDialog;
import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.exception.CancelOperationException;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import java.io.File;

import org.json.JSONObject;

import unnamed.BackgroundTask;
import unnamed.Logger;

class VimeoUploadTask extends BackgroundTask<Integer> {
  final VimeoDialogFragment fragment;
  
  VimeoUploadTask(VimeoDialogFragment fragment, Context context)
  {
    super(context);
    this.fragment = fragment;
  }
  
  @Override
  public void onPreExecute()
  {
    ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
    dialog.setMessage(fragment.getString(2131755492, new Object[0]));
    // Style 1 is the horizontal bar, so the integer percentages from UploadProgressListener fill
    // it; -2 below is the negative button.
    dialog.setProgressStyle(1);
    dialog.setCancelable(true);
    dialog.setButton(-2, fragment.getString(2131755096), new CancelDialogClickListener(this));
    // The back key and the negative button cancel the upload, but a tap outside the dialog does
    // not.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnCancelListener(new DialogCancelListener(this));
    dialog.show();
    // Stored so that UploadProgressListener can update it, and can treat its absence or dismissal
    // as cancellation.
    setProgressDialog(dialog);
  }
  
  @Override
  public void onException(Exception exception) {
    if (fragment.getActivity() == null) {
      Logger.error(exception);
      return;
    }
    // User cancellation is expected and is only logged; any other exception goes to the base
    // handler.
    if (!(exception instanceof CancelOperationException)) {
      super.onException(exception);
    } else {
        Logger.debug("operation was cancelled by user");
    }
  }
  
  // 0 when the upload completed, 1 when the account lacks space for the file
  @Override
  public Integer doInBackground() throws Exception {
    // The typed email is saved as the Vimeo login before sign-in, so it is prefilled next time
    // even if the upload then fails.
    fragment.socialMediaInfo.setVimeoLogin(fragment.emailEditText.getText().toString());
    fragment.socialMediaInfo.update();
    UploadProgressListener progressListener = new UploadProgressListener(this);
    JSONObject login = fragment.uploader.login(fragment.emailEditText.getText().toString(),
        fragment.passwordEditText.getText().toString());
    // For example, 500000000 bytes free against a 600000000-byte file returns 1 without requesting
    // a ticket.
    long freeSpace = login.getJSONObject("user").getJSONObject("upload_quota").getJSONObject("space").getLong("free");
    if (freeSpace < new File(fragment.filePath).length()) {
      return Integer.valueOf(1);
    }
    // The header value is token_type, a space, then access_token; the same value is used for both
    // the ticket call and the completion call.
    String authorization = login.getString("token_type") + " " + login.getString("access_token");
    JSONObject ticket = fragment.uploader.requestUploadTicket(authorization);
    fragment.handleErrorResponse(ticket);
    // Checked once more before the long file transfer, which then polls the progress dialog on its
    // own.
    if (isCancelled()) {
      throw new CancelOperationException();
    }
    int uploadCode = fragment.uploader.uploadFile(ticket.getString("upload_link_secure"), fragment.filePath, progressListener);
    fragment.checkResponseCode(uploadCode);
    int completeCode = fragment.uploader.completeUpload(authorization, ticket.getString("complete_uri"));
    fragment.checkResponseCode(completeCode);
    Logger.debug("success");
    return Integer.valueOf(0);
  }
  
  @Override
  public void onPostExecute(Integer result) {
    // A screen made anew meanwhile (e.g. turned) has left this dialog and its progress dialog
    // behind, whose window is gone: nothing to show or dismiss.
    if (fragment.getActivity() == null) {
      return;
    }
    super.onPostExecute(result);
    // A code other than 0 or 1 shows no further dialog and only dismisses the fragment.
    if (result.intValue() == 0) {
      DialogHelper.createDialogWithButtonsRes(fragment.getActivity(), 2131755490, 2131755496, new ErrorDialogClickListener(this));
    } else if (result.intValue() == 1) {
      DialogHelper.createDialogWithMessageRes(fragment.getActivity(), 2131755499, null);
    }
    fragment.dismissAllowingStateLoss();
  }
  
  @Override
  public boolean isCancellable()
  {
    return true;
  }
}
