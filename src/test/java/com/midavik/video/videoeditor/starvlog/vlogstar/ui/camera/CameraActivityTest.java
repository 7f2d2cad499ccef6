/*
 * Registers a back and a front camera and grants permissions before each test. The test then opens
 * the editor on a new project, taps record, and builds CameraActivity from the request the editor
 * started. Inside the camera it switches to the front camera, records for 1.5 s of looper time,
 * stops, and taps cancel, which finishes the camera with a result holding the recordings as JSON.
 * The test writes the recorded file and its metadata itself, hands the result to the editor, and
 * waits until the stored clip exists and is flipped. It then checks the clip count, file, duration
 * and flip. The clips and count helpers wrap DAO calls so the waitFor condition can use them.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The camera as the editor's record button opens it: what it records comes back to the project
 * as clips.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * The application context, used for the permission grants, the editor and camera intents, and
     * the database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera ids 0 and 1 give the activity a back and a front device to toggle between.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    /**
     * Only the database is reset here; the camera infos and metadata are registered through
     * Robolectric shadows.
     */
    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    @Test
    public void recordsAFrontCameraClipIntoTheProject() throws Exception {
        VideoProject project = VideoClipImporter.createProject(app);
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class,
                new Intent(app, EditVideoActivity.class).putExtra(EditVideoActivity.EXTRA_PROJECT_ID, project.getId()))
                .setup().get();
        // Lets the editor finish the work it posted during setup before the record button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.record_new_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        // Lets the camera start up before the toggle is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        camera.mIvToggleCamera.performClick();
        // The switch to the front camera completes on the main looper, so the looper is idled
        // before isFrontCamera is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.mCameraGlView.isFrontCamera());
        camera.recordButton.performClick();
        // Advances the looper clock by 1500 ms, so the recording spans the same 1500 registered as
        // the clip's duration below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        camera.recordButton.performClick();
        // A stop sooner than 50 ms after the start comes 50 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Once a clip is recorded, cancel reads "done" and hands the recordings back.
        camera.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        // The recordings extra is a JSON array. The path is the first entry in the files array of
        // its first recording.
        String file = new JSONArray(result.getStringExtra("recordings")).getJSONObject(0).getJSONArray("files")
                .getString(0);
        // What the camera's recorder writes on a device.
        Files.write(new File(file).toPath(), new byte[]{1, 2, 3});
        // The duration of 1500 is what the stored clip must report below. The width 720 and height
        // 1280 give a portrait frame.
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");

        // Delivers the camera's result to the editor as the answer to its record request.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The clip is saved first, then its flip.
        waitFor(() -> count() > 0 && clips().get(0).isFlipped());
        List<VideoClip> clips = clips();
        assertEquals(1, clips.size());
        assertEquals(file, clips.get(0).getFile());
        assertEquals(1500, clips.get(0).getDuration());
        // A full-frame clip of the front camera is mirrored back.
        assertTrue(clips.get(0).isFlipped());
    }

    /**
     * Returns every stored clip; any DAO exception is rethrown as an AssertionError so the waitFor
     * condition can call this without a try/catch.
     */
    private List<VideoClip> clips() {
        try {
            return DatabaseHelper.getInstance(app).videoClipDao().queryForAll();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counts the stored clips, rethrowing any DAO exception as an AssertionError in the same way.
     */
    private long count() {
        try {
            return DatabaseHelper.getInstance(app).videoClipDao().countOf();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
