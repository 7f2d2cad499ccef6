/*
 * Fills a media store provider with two gallery videos, opens the editor on a new empty project,
 * taps import, and checks that the editor starts GalleryPickerActivity for a result. The picker is
 * then built from that same request intent. Two grid items are clicked in an order that differs
 * from their grid positions, and the picks are confirmed. The picker's result is handed back to
 * the editor, and the stored clips are read in clip order to check their files, their order and
 * the total project duration. Each addVideo call writes one file to disk, registers its retriever
 * metadata, and adds a row to the video cursor that MediaStoreProvider returns.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The gallery picker as the editor's import button opens it: the picked gallery videos become
 * clips of the project, in the order picked.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickerActivityTest {

    /**
     * The application context, shared by the file writes, the permission grants and the database
     * queries.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's media store: video rows (path, duration, id) and picture rows (id, path). */
    private final MatrixCursor videos = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media._ID});
    /**
     * No picture rows are ever added, so any query other than the video one gets this empty cursor
     * with the picture columns.
     */
    private final MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA});

    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    /** A video file of the gallery, as the media store and the metadata reader know it. */
    private String addVideo(int id, String name, int duration) throws Exception {
        // The file sits in the app's external files directory and exists on disk. The duration,
        // width and height read for it come from the metadata registered below under the same
        // path.
        File file = new File(app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // The row values follow the cursor's column order: path, duration, id.
        videos.addRow(new Object[]{file.getPath(), duration, id});
        // The path is returned so the test can compare it with the stored clip files.
        return file.getPath();
    }

    @Test
    public void picksTwoVideosIntoTheProject() throws Exception {
        // The permissions are granted before any activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering under the media store authority sends the content resolver's media store
        // queries to MediaStoreProvider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
        // Durations 4000 and 2500 add up to the 6500 project duration checked at the end.
        String beach = addVideo(1, "beach.mp4", 4000);
        String party = addVideo(2, "party.mp4", 2500);

        // A fresh project with no clips, so the only clips found at the end come from this import.
        VideoProject project = VideoClipImporter.createProject(app);
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class,
                new Intent(app, EditVideoActivity.class).putExtra(EditVideoActivity.EXTRA_PROJECT_ID, project.getId()))
                .setup().get();
        // Lets the editor finish the work it posted during setup before the import button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.import_clip_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(GalleryPickerActivity.class.getName(), request.intent.getComponent().getClassName());

        // Building the picker from the request intent passes it the extras the editor sent.
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, request.intent)
                .setup().get();
        GridView grid = picker.mGalleryGridView;
        // The grid's adapter is not set at once, so the test polls until it exists.
        waitFor(() -> grid.getAdapter() != null);
        // Newest first: party, then beach; the user picks beach first.
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking position 1 before position 0 makes the pick order differ from the grid order.
        // The clip order checked at the end therefore shows that picks are kept in the order they
        // were made.
        for (int position : new int[]{1, 0}) {
            // getView with a null convertView builds the item view. The position is passed as both
            // the position and the item id.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        picker.findViewById(2131362062).performClick();
        // The picker finishes only after its work completes, so the test waits for that rather
        // than checking at once.
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's result intent to the editor as the answer to the request it
        // started.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // Sorting by clip_order ascending makes index 0 the first clip, which must be beach, the
        // one picked first.
        List<VideoClip> clips = DatabaseHelper.getInstance(app).videoClipDao().queryBuilder()
                .orderBy("clip_order", true).query();
        assertEquals(2, clips.size());
        assertEquals(beach, clips.get(0).getFile());
        assertEquals(party, clips.get(1).getFile());
        // 4000 + 2500 = 6500, so the project's stored duration must equal the sum of the two
        // imported clip durations.
        assertEquals(6500, DatabaseHelper.getInstance(app).videoProjectDao().getDao()
                .queryForId(project.getId()).getDuration());
    }

    /** Answers the media store's video and picture queries with the rows the test added. */
    private class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only an exact match on the external video content URI gets the video cursor; every
            // other URI gets the picture cursor. The projection, selection and sort order are
            // ignored, and the same cursor instance is returned on every call.
            return uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : images;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
