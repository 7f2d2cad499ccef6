/*
 * Collects a Snapchat username and password and, on the login button, runs one background task
 * that signs in, stores the account's friends and uploads the project's exported file. On success
 * the dialog closes and the send screen starts with the media id from the upload; on failure an
 * error dialog shows. The task reads the project id and file from the arguments that newInstance
 * sets, so the dialog must be made through newInstance.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SnapchatFriendManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.SnapchatShareToActivity;

import unnamed.BackgroundTask;
import unnamed.SnapAuthClient;
import unnamed.TaskRunner;

/**
 * Signs in to Snapchat and loads the account's friends, then uploads the project's exported video
 * and opens the screen that sends it to friends.
 */
public class SnapchatLoginDialog extends DialogFragment {

    /**
     * Keys into the arguments bundle; newInstance writes both and the task reads them back.
     */
    private static final String ARG_VIDEO_ID = "video_id";
    private static final String ARG_VIDEO_FILE = "video_file";

    private EditText usernameEditText;
    private EditText passwordEditText;

    /**
     * A dialog that shares the project's exported file once signed in.
     */
    public static SnapchatLoginDialog newInstance(VideoProject project) {
        Bundle args = new Bundle();
        args.putInt(ARG_VIDEO_ID, project.getId());
        args.putString(ARG_VIDEO_FILE, project.getFile());
        SnapchatLoginDialog dialog = new SnapchatLoginDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_snapchat_login, container, false);
        usernameEditText = view.findViewById(R.id.snapchat_username);
        passwordEditText = view.findViewById(R.id.snapchat_password);
        view.findViewById(R.id.snapchat_login_button).setOnClickListener(v -> login());
        view.findViewById(R.id.snapchat_cancel_button).setOnClickListener(v -> dismiss());
        return view;
    }

    private void login() {
        // Only the username is trimmed, so spaces in a password count; an empty field stops before
        // any network call.
        final String username = usernameEditText.getText().toString().trim();
        final String password = passwordEditText.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            DialogHelper.createDialogWithMessageRes(getActivity(), R.string.snapchat_login_missing, null);
            return;
        }
        // Captured on the main thread before the task starts; the callbacks use these values and
        // never ask the fragment again.
        final Bundle args = getArguments();
        final FragmentActivity activity = getActivity();
        TaskRunner.execute(new BackgroundTask<String>(activity) {
            @Override
            public String doInBackground() throws Exception {
                // The three steps run in order and any exception skips the rest and goes to
                // onException, so the friends can be stored even when the upload fails.
                SnapAuthClient.login(username, password);
                SnapchatFriendManager.setFriends(SnapAuthClient.getFriends());
                return SnapAuthClient.uploadVideo(args.getString(ARG_VIDEO_FILE));
            }

            @Override
            public void onPostExecute(String mediaId) {
                super.onPostExecute(mediaId);
                // The result can arrive after the activity has saved its state, where a plain
                // dismiss would throw.
                dismissAllowingStateLoss();
                Intent intent = new Intent(activity, SnapchatShareToActivity.class);
                intent.putExtra("media_id", mediaId);
                intent.putExtra("video_id", args.getInt(ARG_VIDEO_ID));
                activity.startActivity(intent);
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                // The login dialog stays open under the error, so the user can correct the fields
                // and try again.
                DialogHelper.createDialogWithMessageRes(activity, R.string.snapchat_login_failed, null);
            }
        });
    }
}
