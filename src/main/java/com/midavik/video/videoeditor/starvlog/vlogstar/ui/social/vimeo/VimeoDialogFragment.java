/*
 * Full-screen dialog that collects a Vimeo email and password and uploads one local video file.
 * ButterKnife binds the views in onCreateView, and onActivityCreated then creates the VimeoClient
 * and loads the stored SocialMediaInfo; both have to be done before a share click. Share validates
 * the fields and hands off to VimeoUploadTask. That task reads this fragment's package-private
 * fields directly and calls back into checkResponseCode and handleErrorResponse during its upload
 * steps.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.social.vimeo;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SocialMediaInfo;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.ServerException;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.ResponseCodes;
import unnamed.SocialMediaInfoProvider;
import unnamed.TaskRunner;
import unnamed.VimeoClient;

public class VimeoDialogFragment
  extends DialogFragment {
  private Unbinder binding;
  VimeoClient uploader;
  SocialMediaInfo socialMediaInfo;
  String filePath;
  EditText emailEditText;
  EditText passwordEditText;
  View topBarDoneButton;

  /**
   * filePath is assigned only through this factory, so the instance it returns is the one that
   * carries the path.
   */
  public static VimeoDialogFragment newInstance(String filePath) {
    VimeoDialogFragment fragment = new VimeoDialogFragment();
    fragment.setFilePath(filePath);
    return fragment;
  }

  private void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);
    // The layout's top-bar done button is hidden; the share and cancel buttons are the ones wired
    // by the binding.
    this.topBarDoneButton.setVisibility(View.INVISIBLE);
    this.uploader = new VimeoClient();
    this.socialMediaInfo = SocialMediaInfoProvider.getInstance().getSocialMediaInfo();
    // Only the saved login is restored into the form; the password is typed each time.
    if (this.socialMediaInfo.getVimeoLogin() != null) {
      this.emailEditText.setText(this.socialMediaInfo.getVimeoLogin());
    }
    
  }

  public void onClickShare() {
    validateAndUpload();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2131558506, container, false);
    // The Unbinder is kept so onDestroyView can release the bound views and click listeners.
    this.binding = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A second unbind throws IllegalStateException, so this call pairs one-to-one with the bind in
    // onCreateView.
    this.binding.unbind();
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if ((dialog != null) && (dialog.getWindow() != null)) {
      // -1 is MATCH_PARENT for width and height, and colour 0 is transparent, so the dialog fills
      // the screen with no frame behind the layout.
      dialog.getWindow().setLayout(-1, -1);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Outside touches do not dismiss the form. The window also gets a custom animation, a
    // soft-input mode and no title bar.
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().getAttributes().windowAnimations = 2131820788;
    dialog.getWindow().setSoftInputMode(21);
    dialog.requestWindowFeature(1);
    return dialog;
  }

  public void onClickCancel() {
    dismiss();
  }

  public void validateAndUpload() {
    String email = this.emailEditText.getText().toString();
    String password = this.passwordEditText.getText().toString();
    // Trimmed length is checked, so a field holding only spaces, such as "  ", counts as empty.
    // Email is checked before password, and only the first empty field is reported.
    if (email.trim().length() == 0) {
      this.emailEditText.requestFocus();
      DialogHelper.createDialogWithMessageRes(getActivity(), 2131755421, null);
    }
    else {
      if (password.trim().length() == 0) {
        this.passwordEditText.requestFocus();
        DialogHelper.createDialogWithMessageRes(getActivity(), 2131755458, null);
      }
      else
      {
        // With both fields non-blank, the upload task reads the typed values again itself rather
        // than having them passed in.
        startUpload();
      }
    }
  }

  private void startUpload() {

    // The task is built with the fragment itself, and it reads the fragment's fields during the
    // upload.
    TaskRunner.execute(new VimeoUploadTask(this, getActivity()));

  }

  void checkResponseCode(int responseCode) throws ServerException {

    // Any code that ResponseCodes flags as an error becomes a ServerException carrying that code,
    // which ends the upload through the task's exception path.
    if (ResponseCodes.isError(responseCode)) {
      throw new ServerException(responseCode);
    }

  }

  void handleErrorResponse(JSONObject response)
    throws JSONException, ServerException {

    // Only the presence of an "error" key matters here. The stored Vimeo data is reset and saved
    // before the throw. A non-empty message is thrown as it is, while an empty one, as in
    // {"error":""}, falls back to a string resource.
    if (response.has("error")) {
      this.socialMediaInfo.resetVimeo();
      this.socialMediaInfo.update();
      if (response.getString("error").length() > 0) {
        throw new ServerException(response.getString("error"));
      }
      throw new ServerException(getString(2131755532));
    }

  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // commitAllowingStateLoss lets the dialog be added after the host has saved its state, and any
    // IllegalStateException from the transaction is logged instead of rethrown.
    try {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.add(this, tag);
      transaction.commitAllowingStateLoss();
    } catch (IllegalStateException exception) {
      Logger.error(exception);
    }

  }
}
