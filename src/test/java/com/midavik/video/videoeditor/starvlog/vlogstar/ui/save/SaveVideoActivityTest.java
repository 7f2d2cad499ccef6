/*
 * Walks the export flow from the editor through the style screen to the save screen, building each
 * next activity from the intent the previous one started, then checks what each save or share path
 * produces. Media and GL run on Robolectric shadows: pass-through codecs capture the mixed sound
 * bytes, and two custom shadows record every background clear and uploaded layer into a shared
 * list that the sound-and-text test reads back. Other tests reach the GIF, Snapchat and Vimeo
 * paths by apps grid position and inspect the files those paths leave in the app's files folder.
 * Exports run on background threads, so results are polled with waitFor, and the database is reset
 * after each test.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.GifExportSettingsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.SnapchatShareToActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle.ChooseStyleActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.AdProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import unnamed.AudioTrackLoader;
import unnamed.BackgroundTask;
import unnamed.FileUtils;
import unnamed.TaskRunner;
import unnamed.TransitionHelper;

/**
 * The save screen, opened from the style screen's share button: exports run to their end under
 * Robolectric's codecs (which make no frames) and hand their file on; the stand-in Snapchat
 * service signs in and takes the shares, and the stand-in Vimeo service keeps uploads in its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {

    /**
     * Set by open so tests can refresh the project and read its exported file path; saveScreen
     * keeps the controller for lifecycle steps such as pause, stop, restart and recreate.
     */
    private VideoProject project;
    private ActivityController<SaveVideoActivity> saveScreen;

    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    /** The editor's next button, then the style screen's share button, as the user goes. */
    private SaveVideoActivity open() throws Exception {
        return open(ClipToolFixture.projectWithClips(3000));
    }

    private SaveVideoActivity open(VideoProject project) throws Exception {
        this.project = project;
        Activity editor = ClipToolFixture.openEditor(project);
        // Each screen is built from the intent popped off the previous activity's queue, and the
        // main looper is idled after each build so its loading finishes before the next tap.
        editor.findViewById(R.id.next_button).performClick();
        Activity style = Robolectric.buildActivity(ChooseStyleActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        ClipToolFixture.idle();
        style.findViewById(R.id.shareButton).performClick();
        saveScreen = Robolectric.buildActivity(SaveVideoActivity.class,
                shadowOf(style).getNextStartedActivity()).setup();
        ClipToolFixture.idle();
        return saveScreen.get();
    }

    private static AdProgressDialog progressDialog() {
        // The last AdProgressDialog ever shown is kept whether or not it still shows, since the
        // gallery test reads it after it has been dismissed.
        AdProgressDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AdProgressDialog) {
                found = (AdProgressDialog) dialog;
            }
        }
        return found;
    }

    private static String latestMessage() {
        // If the latest dialog has no standard message view, findViewById gives null and the
        // getText call throws.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be a framework AlertDialog or a support-library one, so both types
        // are handled; the looper is then idled so the click's handler runs.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ClipToolFixture.idle();
    }

    private static String scannedEnding(String suffix) {
        // Returns a path the media scanner was asked to scan that ends with the suffix, or null;
        // the GIF test uses it to tell whether a GIF was saved.
        java.util.Set<String> paths = ShadowMediaScannerConnection.getSavedPaths();
        for (String path : paths) {
            if (path.endsWith(suffix)) {
                return path;
            }
        }
        return null;
    }

    private static Intent gifSettingsStarted(Activity activity) {
        // This peeks instead of popping, so a waitFor loop can call it again and again. A queued
        // start for any other activity is popped and null returned, so later polls can reach the
        // settings intent behind it.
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
        // The save button is disabled while the export runs and enabled again at its end, which is
        // what the wait polls for.
        assertFalse(save.gallerySaveButton.isEnabled());
        ClipToolFixture.waitFor(() -> save.gallerySaveButton.isEnabled());

        // refresh reloads the output file path that the export stored in the project row.
        project.refresh();
        assertTrue(new File(project.getFile()).isFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(project.getFile()));
        // At the end, progress is at 100 and the dialog is dismissed.
        assertEquals(100, progressDialog().getProgress());
        assertFalse(progressDialog().isShowing());
    }

    /**
     * What the export draws, in order: "clear #rrggbb" for each frame's background, "text" for a
     * layer uploaded with the subtitle's colour in it, "empty" for a blank layer.
     */
    private static final List<String> drawn = Collections.synchronizedList(new ArrayList<>());

    /**
     * Every clear records its colour as six hex digits, with each channel rounded from the 0..1
     * range to 0..255; blue (0, 0, 1), for example, becomes clear #0000ff.
     */
    @Implements(GLES20.class)
    public static class DrawnClears extends ShadowGLES20 {
        @Implementation
        protected static void glClearColor(float red, float green, float blue, float alpha) {
            drawn.add(String.format("clear #%02x%02x%02x", Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255)));
        }
    }

    /**
     * Each bitmap uploaded as a texture is inspected. A single green pixel records it as text; a
     * bitmap whose every pixel is transparent, one with no pixels included, records empty; any
     * other bitmap records nothing.
     */
    @Implements(GLUtils.class)
    public static class DrawnLayers {
        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            boolean empty = true;
            for (int pixel : pixels) {
                if (pixel == Color.GREEN) {
                    drawn.add("text");
                    return;
                }
                empty &= pixel == Color.TRANSPARENT;
            }
            if (empty) {
                drawn.add("empty");
            }
        }
    }

    /** Gives the file a sound track of 16-bit PCM, which the pass-through decoder hands on as it is: each value for a second. */
    private static void addSound(String path, int rate, int channels, int... valuePerSecond) {
        // The buffer holds rate times channels samples of 2 bytes for each listed value: 22050 Hz
        // stereo with two values gives 2 × 22050 × 2 × 2 = 176400 bytes. Native order matches the
        // way the encoder's output is read back.
        ByteBuffer pcm = ByteBuffer.allocate(valuePerSecond.length * rate * channels * 2).order(ByteOrder.nativeOrder());
        for (int value : valuePerSecond) {
            for (int i = 0; i < rate * channels; i++) {
                pcm.putShort((short) value);
            }
        }
        // The raw PCM is registered as an AAC track under the file's path; only the pass-through
        // decoder hands it on unchanged.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, channels), pcm.array());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {DrawnClears.class, DrawnLayers.class})
    public void theSavedVideoHoldsTheProjectsSoundsVolumesTextsAndTransitions() throws Exception {
        // The record is static and keeps entries from earlier runs, so it is cleared first.
        drawn.clear();
        // Pass-through codecs: what reaches the AAC encoder is the mixed sound.
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        // The decoder's buffers are 256 KiB (1 << 18). The encoder copies its input through a
        // duplicate, which leaves the buffer's position intact for the out.put that follows.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(1 << 18, 1 << 18, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> {
            byte[] bytes = new byte[in.remaining()];
            in.duplicate().get(bytes);
            encoded.write(bytes, 0, bytes.length);
            out.put(in);
        }));
        // Two clips whose sounds differ in format, a transition between them, the second clip at
        // volume 30, a blue background, a green subtitle over the transition, music at half volume
        // from a second into its file and a voice-over fading in.
        VideoProject project = ClipToolFixture.projectWithClips(2000, 2000);
        addSound(project.getClipByIndex(0).getFile(), 22050, 2, 1000, 1000);
        addSound(project.getClipByIndex(1).getFile(), 44100, 1, 2000, 2000);
        // Creating the transition at index 1 inserts a clip between the two, which is why the
        // second original clip is read at index 2.
        VideoClip transition = TransitionHelper.createTransition(project, 1, 1000);
        VideoClip second = project.getClipByIndex(2);
        second.setVolume(30);
        second.update();
        project.saveBackgroundColor(Color.BLUE);
        SubtitleData subtitle = new SubtitleData();
        subtitle.setProject(project);
        subtitle.setText("Hello");
        // The subtitle shows from 2250 ms for 500 ms, so it ends at 2750 ms.
        subtitle.setStartTime(2250);
        subtitle.setDuration(500);
        subtitle.setSize(0.024f);
        subtitle.setColor(Color.GREEN);
        subtitle.setPosX(0.5f);
        subtitle.setPosY(0.5f);
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).textDao().create(subtitle);
        String music = ClipToolFixture.mediaFile("music.m4a", 2000).getPath();
        addSound(music, 48000, 1, 8000, 4000);
        String voice = ClipToolFixture.mediaFile("voice.mp4", 1000).getPath();
        addSound(voice, 44100, 1, 1200);
        AudioTrackLoader sounds = new AudioTrackLoader();
        sounds.setProject(project);
        sounds.importAudio(music, 0, "Music", 500, 1000, 0, 0, 50, 1000);
        sounds.importAudio(voice, 3, "Voice", 3500, 1000, 1, 0, 100, 0);
        sounds.commit();

        SaveVideoActivity save = open(project);
        save.findViewById(R.id.button_save).performClick();
        ClipToolFixture.waitFor(() -> save.gallerySaveButton.isEnabled());

        // The sound of the whole 5 s, 16-bit mono at 44100 Hz as the voice-over's encoding takes it.
        short[] mix = new short[encoded.size() / 2];
        ByteBuffer.wrap(encoded.toByteArray()).order(ByteOrder.nativeOrder()).asShortBuffer().get(mix);
        // 5 s at 44100 Hz mono is 220500 samples.
        assertEquals(5 * 44100, mix.length);
        // The sample at t ms sits at index t × 441 / 10, so 250 ms is 11025 and 4000 ms is 176400.
        // The expected values are 1000 from the first clip alone, 3000 at 1000 ms with the music's
        // 4000 halved, 1000 again at 1750 ms, exactly 0 at 2500 ms, 600 at 3250 ms from 2000 at
        // volume 30, and 1200 at 4000 ms with half the voice's 1200 added. All but the silent
        // sample allow a tolerance of 2.
        assertEquals(1000, mix[250 * 441 / 10], 2);
        assertEquals(1000 + 4000 / 2, mix[1000 * 441 / 10], 2);
        assertEquals(1000, mix[1750 * 441 / 10], 2);
        assertEquals(0, mix[2500 * 441 / 10]);
        assertEquals(2000 * 30 / 100, mix[3250 * 441 / 10], 2);
        assertEquals(2000 * 30 / 100 + 1200 / 2, mix[4000 * 441 / 10], 2);
        // The transition's frames, one every 33333 us and the only ones drawn here, in its own
        // colour; the subtitle comes on its 9th frame (2266 ms) and goes on its 24th (2766 ms).
        List<String> events = new ArrayList<>(drawn);
        // The colour is masked to its low 24 bits, so the alpha byte stays out of the six-digit
        // string recorded by the clear shadow.
        assertEquals(31, Collections.frequency(events,
                String.format("clear #%06x", TransitionHelper.getColor(transition) & 0xFFFFFF)));
        // The first empty layer after the text is found by searching from shown and adding shown
        // back to make the index absolute; the clears before each index give its frame number.
        int shown = events.indexOf("text");
        assertTrue(shown >= 0);
        assertEquals(9, frames(events.subList(0, shown)));
        assertEquals(24, frames(events.subList(0, shown + events.subList(shown, events.size()).indexOf("empty"))));
    }

    /**
     * Only clear entries count as frames; text and empty entries do not.
     */
    private static int frames(List<String> events) {
        int frames = 0;
        for (String event : events) {
            frames += event.startsWith("clear") ? 1 : 0;
        }
        return frames;
    }

    @Test
    public void gifExportGoesThroughItsSettingsScreenAndWritesAGif() throws Exception {
        SaveVideoActivity save = open();
        // Grid position 8 is the GIF path.
        save.appsGrid.performItemClick(null, 8, 0);
        // The pro gate lets the GIF be used now; the first time, its intro comes before it.
        positive();
        positive();
        positive();
        // The wait ends once the settings intent is queued; the call after it reads the same
        // intent again, since the helper only peeks.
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
        // Done returns RESULT_OK with a result intent, which is then delivered to the save screen
        // twice, once for each state of the folder.
        assertEquals(Activity.RESULT_OK, shadowOf(gifScreen).getResultCode());

        // While the GIF's folder can't be made, the error shows and no GIF is saved.
        File folder = new File(FileUtils.getOutputMediaPath(2, ".gif")).getParentFile();
        File away = new File(folder.getPath() + ".away");
        assertTrue(folder.renameTo(away));
        assertTrue(folder.createNewFile());
        shadowOf(save).receiveResult(settings, Activity.RESULT_OK, shadowOf(gifScreen).getResultIntent());
        ClipToolFixture.idle();
        assertTrue(latestMessage().startsWith(folder.getPath()));
        assertNull(scannedEnding(".gif"));
        assertTrue(folder.delete() && away.renameTo(folder));

        // The same result is delivered again with the folder restored, which this time saves the
        // GIF, has it scanned and shows the saved message.
        shadowOf(save).receiveResult(settings, Activity.RESULT_OK, shadowOf(gifScreen).getResultIntent());

        ClipToolFixture.waitFor(() -> scannedEnding(".gif") != null);
        ClipToolFixture.waitFor(() -> save.getString(R.string.dialog_watermark_saved_body).equals(latestMessage()));
        assertTrue(new File(scannedEnding(".gif")).isFile());
    }

    @Test
    public void snapchatTileExportsSignsInAndSendsTheVideoToTheFriendsPicked() throws Exception {
        SaveVideoActivity save = open();
        // friends.txt in this folder supplies the friend list, one name per line, which the share
        // screen later lists as ann then bob.
        File folder = new File(save.getFilesDir(), "snapchat");
        folder.mkdirs();
        Files.write(new File(folder, "friends.txt").toPath(), "ann\nbob\n".getBytes());
        // Grid position 2 opens a sign-in dialog fragment tagged dlg.
        save.appsGrid.performItemClick(null, 2, 0);
        ClipToolFixture.waitFor(() -> save.getSupportFragmentManager().findFragmentByTag("dlg") != null);
        DialogFragment snapchat = (DialogFragment) save.getSupportFragmentManager().findFragmentByTag("dlg");
        ((EditText) snapchat.getView().findViewById(R.id.snapchat_username)).setText("me");
        // A sign-in attempt with only the username filled shows the missing-login message and
        // leaves the dialog added.
        snapchat.getView().findViewById(R.id.snapchat_login_button).performClick();
        ClipToolFixture.idle();
        assertEquals(save.getString(R.string.snapchat_login_missing),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(snapchat.isAdded());

        ((EditText) snapchat.getView().findViewById(R.id.snapchat_password)).setText("secret");
        snapchat.getView().findViewById(R.id.snapchat_login_button).performClick();
        // With both fields filled, the video is exported and handed on. The started intent's
        // media_id names a file in the folder whose bytes equal the exported project file.
        ClipToolFixture.waitFor(() -> shadowOf(save).peekNextStartedActivity() != null);
        Intent started = shadowOf(save).getNextStartedActivity();
        String mediaId = started.getStringExtra("media_id");
        project.refresh();
        assertTrue(Arrays.equals(Files.readAllBytes(new File(project.getFile()).toPath()),
                Files.readAllBytes(new File(folder, mediaId).toPath())));
        Activity friends = Robolectric.buildActivity(SnapchatShareToActivity.class, started).setup().get();
        ClipToolFixture.idle();
        ListView list = friends.findViewById(R.id.lvFriendList);
        // Row 1 is bob. Tapping it then Done appends one line to shares.txt; select-all then Done
        // appends a second line naming both, each line starting with the media id and a tab.
        assertEquals("bob", ((CheckBox) list.getChildAt(1)).getText().toString());
        File shares = new File(folder, "shares.txt");
        list.getChildAt(1).performClick();
        friends.findViewById(R.id.top_bar_done_button).performClick();
        ClipToolFixture.waitFor(() -> shares.length() > 0);
        // once holds the length after the first share, so the next wait watches for growth from
        // the second share only.
        long once = shares.length();
        friends.findViewById(R.id.cbSelectAll).performClick();
        // Half a second on, as Done takes one tap in that time.
        ClipToolFixture.idle();
        ClipToolFixture.idle();
        friends.findViewById(R.id.top_bar_done_button).performClick();
        ClipToolFixture.waitFor(() -> shares.length() > once);
        List<String> sent = Files.readAllLines(shares.toPath());
        assertTrue(sent.get(0).startsWith(mediaId + "\tbob\t"));
        assertTrue(sent.get(1).startsWith(mediaId + "\tann,bob\t"));
    }

    /** The Vimeo item, then the dialog's email and password, as the user signs in. */
    private static DialogFragment vimeoDialog(SaveVideoActivity save) {
        // Grid position 6 opens the upload dialog fragment, which is also tagged dlg.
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
        // The upload folder sits in the app's files and should hold exactly one file after the
        // upload, and still one after the refused one.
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
        // Matching the exact class leaves out ProgressDialog subclasses; the last plain one shown
        // is the upload's.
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
            // The length set is the folder's usable space plus 4 GiB (1L << 32).
            file.setLength(folder.getUsableSpace() + (1L << 32));
        }
        full.getView().findViewById(R.id.vimeo_share_button).performClick();
        ClipToolFixture.waitFor(() -> save.getString(R.string.vimeo_no_space).equals(latestMessage()));
        // Still one file: the refused upload wrote nothing.
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void aVimeoUploadThatEndsWhileTheAppIsAwayOrTheScreenIsTurnedEndsWithoutACrash() throws Exception {
        SaveVideoActivity save = open();
        DialogFragment vimeo = vimeoDialog(save);
        project.refresh();
        Files.write(new File(project.getFile()).toPath(), "video".getBytes());
        vimeo.getView().findViewById(R.id.vimeo_share_button).performClick();
        // The user sends the app away while the upload runs: the screen saves its state and stops.
        saveScreen.pause().saveInstanceState(new Bundle()).stop();
        // The upload ends while the screen is stopped, and its done message and dialog dismissal
        // still arrive.
        ClipToolFixture.waitFor(() -> save.getString(R.string.vimeo_upload_done_message).equals(latestMessage()));
        ClipToolFixture.waitFor(() -> !vimeo.isAdded());

        // Back in the app, the next upload runs while the screen is turned, which makes it anew.
        saveScreen.restart().resume();
        vimeoDialog(save).getView().findViewById(R.id.vimeo_share_button).performClick();
        // recreate rebuilds the save screen while the second upload is under way, so that upload
        // ends on a new activity instance.
        saveScreen.recreate();
        // The task thread runs one task after another: a task queued now ends after the upload.
        AtomicBoolean ended = new AtomicBoolean();
        TaskRunner.execute(new BackgroundTask<Void>() {
            @Override
            public Void doInBackground() {
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                ended.set(true);
            }
        });
        // Once the queued task's post-execute has run, the upload's end has run too; the test
        // passes when nothing threw on the way.
        ClipToolFixture.waitFor(ended::get);
    }
}
