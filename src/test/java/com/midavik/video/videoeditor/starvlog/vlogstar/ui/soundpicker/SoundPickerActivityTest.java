/*
 * Tests the editor's music tool through three flows: a music file picked, trimmed and saved; a
 * sound effect picked from a category; and a song returned as a media document URI. The shadows
 * only record started activities, so each test builds the next activity from the recorded intent
 * and hands its result back with receiveResult, trimmer to picker to editor. next() waits for and
 * pops each recorded start-for-result and checks its target class. MediaStoreProvider stands in
 * for the media store with an in-memory audio table, whose row ids let the document URI in the
 * third test point at a given song.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.soundpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ExpandableListView;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.SoundBarFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic.TrimMusicActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The editor's music tool: the sound settings panel opens the sound picker on the music page; a
 * file picked there is trimmed on the trim page, added to the project at the playhead and selected.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPickerActivityTest {

    /**
     * Runs after every test so the fixture's teardown happens whatever the outcome.
     */
    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void musicFromAFileIsTrimmedAndAddedToTheProject() throws Exception {
        // Grants storage, camera and audio permissions up front so the permission checks along the
        // flow pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoProject project = ClipToolFixture.projectWithClips(6000);
        File song = ClipToolFixture.mediaFile("song.mp3", 4000);
        EditVideoActivity editor = ClipToolFixture.openEditor(project);
        ClipToolFixture.tapTool(editor, R.string.menu_music);
        editor.findViewById(R.id.sound_settings_music_button).performClick();
        // Waits for the editor's start-for-result and keeps its intent, because the picker's
        // result must be returned against that same request.
        ShadowActivity.IntentForResult page = next(editor, SoundPickerActivity.class);

        // The picker's file button asks for an audio file; the file chosen goes to the trim page
        // with its duration.
        SoundPickerActivity picker = Robolectric.buildActivity(SoundPickerActivity.class, page.intent).setup().get();
        picker.findViewById(R.id.view_tag).performClick();
        // The file button's chooser is only recorded; receiveResult then answers it with the
        // song's file URI, as if the user had chosen it.
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        ShadowActivity.IntentForResult trim = next(picker, TrimMusicActivity.class);
        assertEquals(song.getAbsolutePath(), trim.intent.getStringExtra("videoshop_audio_file"));
        // 4000 is the length the song file was created with, passed on as the trim page's duration
        // extra.
        assertEquals(4000, trim.intent.getIntExtra("videoshop_audio_duration", -1));

        TrimMusicActivity trimmer = Robolectric.buildActivity(TrimMusicActivity.class, trim.intent).setup().get();
        // Lets the trimmer finish its posted loading before its buttons are used.
        ClipToolFixture.idle();
        // Fade in is tapped once and fade out never, which the stored row shows as 1 and 0.
        trimmer.findViewById(R.id.btn_fade_in).performClick();
        trimmer.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        // The trimmer's result is handed to the picker as the answer to its trim request; the
        // picker must then set an OK result of its own, which is passed on to the editor.
        shadowOf(picker).receiveResult(trim.intent, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ClipToolFixture.idle();

        List<AudioData> rows = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).audioDao().queryForAll();
        // Exactly one row shows the sound was added once and not duplicated.
        assertEquals(1, rows.size());
        AudioData sound = rows.get(0);
        assertEquals(song.getAbsolutePath(), sound.getFile());
        // The title is the file name without its extension.
        assertEquals("song", sound.getTitle());
        assertEquals(1, sound.getFadeIn());
        assertEquals(0, sound.getFadeOut());
        // The new sound is selected: its volume bar shows.
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SoundBarFragment);
    }

    @Test
    public void aSoundEffectPickedFromItsCategoryIsAddedToTheProject() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoProject project = ClipToolFixture.projectWithClips(6000);
        EditVideoActivity editor = ClipToolFixture.openEditor(project);
        ClipToolFixture.tapTool(editor, R.string.menu_music);
        editor.findViewById(R.id.sound_settings_sounds_button).performClick();
        ShadowActivity.IntentForResult page = next(editor, SoundPickerActivity.class);

        // The effects page lists the categories: tapping "Alerts" opens it, its first sound
        // ("beep", which the shadow player plays as 1200 ms) is picked and done.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        SoundPickerActivity picker = Robolectric.buildActivity(SoundPickerActivity.class, page.intent).setup().get();
        ExpandableListView list = picker.findViewById(R.id.fill);
        // Polls until the list has an adapter and laid-out rows, since clicking before then would
        // find no child view.
        ClipToolFixture.waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ClipToolFixture.idle();
        // Once the group at position 0 is expanded, the row at position 1 is that group's first
        // child.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ClipToolFixture.idle();
        picker.findViewById(R.id.visible).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ClipToolFixture.idle();

        List<AudioData> rows = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).audioDao().queryForAll();
        assertEquals(1, rows.size());
        AudioData sound = rows.get(0);
        // An effect is stored by its path under Sounds/Effects/<category>, not as an absolute file
        // path.
        assertEquals("Sounds/Effects/Alerts/beep.wav", sound.getFile());
        assertEquals(0, sound.getStartTime());
        // The span between the offsets equals the 1200 ms the shadow player reports, so the whole
        // effect is used.
        assertEquals(1200, sound.getOffsetEnd() - sound.getOffsetStart());
    }

    /** The device's media store as the picker reads it: audio rows with their title and file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Created in onCreate and kept for the provider's life.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null creates an in-memory database, so the table disappears with the
            // provider.
            db = SQLiteDatabase.create(null);
            // Uses the media store's column names; the INTEGER PRIMARY KEY makes row ids run 1, 2,
            // … in insert order.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, is_music INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the URI: every query, whatever media path it names, reads this one table
            // with the caller's projection, selection and sort order.
            return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the URI; in an empty table the first insert gets 1 and the
            // second 2.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // The picker flows here only query and insert, so the other operations return empty
            // defaults.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aSongPickedFromTheMediaDocumentsIsTheOneTrimmed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Registered under the media store's authority, so queries on
        // MediaStore.Audio.Media.EXTERNAL_CONTENT_URI reach this provider.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File[] songs = {ClipToolFixture.mediaFile("first.mp3", 3000), ClipToolFixture.mediaFile("second.mp3", 2500)};
        for (File song : songs) {
            ContentValues row = new ContentValues();
            row.put("title", song.getName());
            row.put("_data", song.getAbsolutePath());
            // Each row is marked as music.
            row.put("is_music", 1);
            media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
        // The system's media documents, which the file picker hands its choice from.
        String documents = "com.android.providers.media.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = documents;
        // DocumentsContract treats a URI as a document only when its authority belongs to a
        // provider resolved for PROVIDER_INTERFACE, so this registration makes the URI below count
        // as a media document.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);

        // Built straight from the picker's own intent factory, without going through the editor.
        SoundPickerActivity picker = Robolectric.buildActivity(SoundPickerActivity.class,
                SoundPickerActivity.createIntent(RuntimeEnvironment.getApplication(), 0, 0, -1)).setup().get();
        picker.findViewById(R.id.view_tag).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(documents, "audio:2")));
        ShadowActivity.IntentForResult trim = next(picker, TrimMusicActivity.class);
        assertEquals(songs[1].getAbsolutePath(), trim.intent.getStringExtra("videoshop_audio_file"));
        assertEquals(2500, trim.intent.getIntExtra("videoshop_audio_duration", -1));
    }

    /**
     * Waits until the activity has queued a start-for-result, removes it from the queue so the
     * next call sees the following one, and fails unless it targets the given class.
     */
    private static ShadowActivity.IntentForResult next(Activity activity, Class<?> started) {
        ClipToolFixture.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(started.getName(), page.intent.getComponent().getClassName());
        return page;
    }
}
