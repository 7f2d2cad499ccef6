package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SnapchatFriendManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.GifExportSettingsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle.ChooseStyleActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.AdProgressDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

/**
 * The save screen, opened from the style screen's share button: exports run to their end under
 * Robolectric's codecs (which make no frames) and hand their file on; the stand-in Snapchat
 * service signs in, and the stand-in Vimeo service keeps uploads in its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {

    private VideoProject project;

    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    /** The editor's next button, then the style screen's share button, as the user goes. */
    private SaveVideoActivity open() throws Exception {
        project = ClipToolFixture.projectWithClips(3000);
        Activity editor = ClipToolFixture.openEditor(project);
        editor.findViewById(R.id.next_button).performClick();
        Activity style = Robolectric.buildActivity(ChooseStyleActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        ClipToolFixture.idle();
        style.findViewById(R.id.shareButton).performClick();
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class,
                shadowOf(style).getNextStartedActivity()).setup().get();
        ClipToolFixture.idle();
        return save;
    }

    private static AdProgressDialog progressDialog() {
        AdProgressDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AdProgressDialog) {
                found = (AdProgressDialog) dialog;
            }
        }
        return found;
    }

    private static String latestMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ClipToolFixture.idle();
    }

    private static String scannedEnding(String suffix) {
        java.util.Set<String> paths = ShadowMediaScannerConnection.getSavedPaths();
        for (String path : paths) {
            if (path.endsWith(suffix)) {
                return path;
            }
        }
        return null;
    }

    private static Intent gifSettingsStarted(Activity activity) {
        Intent started = shadowOf(activity).peekNextStartedActivityForResult() == null ? null
                : shadowOf(activity).peekNextStartedActivityForResult().intent;
        if (started != null && !GifExportSettingsActivity.class.getName().equals(started.getComponent().getClassName())) {
            shadowOf(activity).getNextStartedActivityForResult();
            return null;
        }
        return started;
    }

    @Test
    public void savingToTheGalleryExportsTheProjectToTheEnd() throws Exception {
        SaveVideoActivity save = open();
        save.findViewById(R.id.button_save).performClick();
        assertFalse(save.gallerySaveButton.isEnabled());
        ClipToolFixture.waitFor(() -> save.gallerySaveButton.isEnabled());

        project.refresh();
        assertTrue(new File(project.getFile()).isFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(project.getFile()));
        assertEquals(100, progressDialog().getProgress());
        assertFalse(progressDialog().isShowing());
    }

    @Test
    public void gifExportGoesThroughItsSettingsScreenAndWritesAGif() throws Exception {
        SaveVideoActivity save = open();
        save.appsGrid.performItemClick(null, 8, 0);
        // The pro gate lets the GIF be used now; the first time, its intro comes before it.
        positive();
        positive();
        positive();
        ClipToolFixture.waitFor(() -> gifSettingsStarted(save) != null);
        Intent settings = gifSettingsStarted(save);

        // The exported video, as the media shadows read it: 1280x720, 3 s.
        DataSource source = DataSource.toDataSource(save,
                Uri.fromFile(new File(settings.getStringExtra("key_videofile"))));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        GifExportSettingsActivity gifScreen = Robolectric.buildActivity(GifExportSettingsActivity.class, settings)
                .setup().get();
        ClipToolFixture.idle();
        gifScreen.findViewById(R.id.gif_done_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gifScreen).getResultCode());
        shadowOf(save).receiveResult(settings, Activity.RESULT_OK, shadowOf(gifScreen).getResultIntent());

        ClipToolFixture.waitFor(() -> scannedEnding(".gif") != null);
        ClipToolFixture.waitFor(() -> save.getString(R.string.dialog_watermark_saved_body).equals(latestMessage()));
        assertTrue(new File(scannedEnding(".gif")).isFile());
    }

    @Test
    public void snapchatSignInStoresTheFriendsKeptInItsFolder() throws Exception {
        SaveVideoActivity save = open();
        File folder = new File(save.getFilesDir(), "snapchat");
        folder.mkdirs();
        Files.write(new File(folder, "friends.txt").toPath(), "ann\nbob\n".getBytes());
        save.appsGrid.performItemClick(null, 2, 0);
        ClipToolFixture.idle();
        DialogFragment snapchat = (DialogFragment) save.getSupportFragmentManager().findFragmentByTag("dlg");
        ((EditText) snapchat.getView().findViewById(R.id.snapchat_username)).setText("me");
        ((EditText) snapchat.getView().findViewById(R.id.snapchat_password)).setText("secret");
        snapchat.getView().findViewById(R.id.snapchat_login_button).performClick();
        ClipToolFixture.waitFor(() -> save.getSupportFragmentManager().findFragmentByTag("dlg") == null);
        assertEquals(2, SnapchatFriendManager.getFriends().size());
        assertEquals("ann", SnapchatFriendManager.getFriends().get(0).getName());
        assertEquals("bob", SnapchatFriendManager.getFriends().get(1).getName());
    }

    /** The Vimeo item, then the dialog's email and password, as the user signs in. */
    private static DialogFragment vimeoDialog(SaveVideoActivity save) {
        save.appsGrid.performItemClick(null, 6, 0);
        ClipToolFixture.waitFor(() -> save.getSupportFragmentManager().findFragmentByTag("dlg") != null);
        DialogFragment vimeo = (DialogFragment) save.getSupportFragmentManager().findFragmentByTag("dlg");
        ((EditText) vimeo.getView().findViewById(R.id.email_edit_text)).setText("me@example.com");
        ((EditText) vimeo.getView().findViewById(R.id.password_edit_text)).setText("secret");
        return vimeo;
    }

    @Test
    public void vimeoUploadLandsInItsFolderAndAFullAccountIsRefused() throws Exception {
        SaveVideoActivity save = open();
        File folder = new File(save.getFilesDir(), "vimeo");
        DialogFragment vimeo = vimeoDialog(save);
        project.refresh();
        // Robolectric's codecs export an empty file: give it content to copy.
        Files.write(new File(project.getFile()).toPath(), "video".getBytes());
        vimeo.getView().findViewById(R.id.vimeo_share_button).performClick();
        ClipToolFixture.waitFor(() -> save.getString(R.string.vimeo_upload_done_message).equals(latestMessage()));
        ClipToolFixture.waitFor(() -> !vimeo.isAdded());
        assertEquals(1, folder.listFiles().length);
        assertEquals("video", new String(Files.readAllBytes(folder.listFiles()[0].toPath())));
        ProgressDialog upload = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == ProgressDialog.class) {
                upload = (ProgressDialog) dialog;
            }
        }
        assertEquals(100, upload.getProgress());

        // A file bigger than the free space of the folder (sparse, so it takes none) does not fit.
        DialogFragment full = vimeoDialog(save);
        project.refresh();
        try (RandomAccessFile file = new RandomAccessFile(project.getFile(), "rw")) {
            file.setLength(folder.getUsableSpace() + (1L << 32));
        }
        full.getView().findViewById(R.id.vimeo_share_button).performClick();
        ClipToolFixture.waitFor(() -> save.getString(R.string.vimeo_no_space).equals(latestMessage()));
        assertEquals(1, folder.listFiles().length);
    }
}
