package com.midavik.video.videoeditor.starvlog.vlogstar.ui.soundpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void musicFromAFileIsTrimmedAndAddedToTheProject() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoProject project = ClipToolFixture.projectWithClips(6000);
        File song = ClipToolFixture.mediaFile("song.mp3", 4000);
        EditVideoActivity editor = ClipToolFixture.openEditor(project);
        ClipToolFixture.tapTool(editor, R.string.menu_music);
        editor.findViewById(R.id.sound_settings_music_button).performClick();
        ShadowActivity.IntentForResult page = next(editor, SoundPickerActivity.class);

        // The picker's file button asks for an audio file; the file chosen goes to the trim page.
        // The shadow player answers no duration before a source is set: the picker's player has
        // the song, as after a preview.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            try {
                player.setDataSource(song.getPath());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        SoundPickerActivity picker = Robolectric.buildActivity(SoundPickerActivity.class, page.intent).setup().get();
        ShadowMediaPlayer.setCreateListener(null);
        picker.findViewById(R.id.view_tag).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        ShadowActivity.IntentForResult trim = next(picker, TrimMusicActivity.class);
        assertEquals(song.getAbsolutePath(), trim.intent.getStringExtra("videoshop_audio_file"));

        TrimMusicActivity trimmer = Robolectric.buildActivity(TrimMusicActivity.class, trim.intent).setup().get();
        ClipToolFixture.idle();
        trimmer.findViewById(R.id.btn_fade_in).performClick();
        trimmer.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        shadowOf(picker).receiveResult(trim.intent, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ClipToolFixture.idle();

        List<AudioData> rows = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).audioDao().queryForAll();
        assertEquals(1, rows.size());
        AudioData sound = rows.get(0);
        assertEquals(song.getAbsolutePath(), sound.getFile());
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
        ClipToolFixture.waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ClipToolFixture.idle();
        list.performItemClick(list.getChildAt(1), 1, 1);
        ClipToolFixture.idle();
        picker.findViewById(R.id.visible).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ClipToolFixture.idle();

        List<AudioData> rows = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).audioDao().queryForAll();
        assertEquals(1, rows.size());
        AudioData sound = rows.get(0);
        assertEquals("Sounds/Effects/Alerts/beep.wav", sound.getFile());
        assertEquals(0, sound.getStartTime());
        assertEquals(1200, sound.getOffsetEnd() - sound.getOffsetStart());
    }

    private static ShadowActivity.IntentForResult next(Activity activity, Class<?> started) {
        ClipToolFixture.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(started.getName(), page.intent.getComponent().getClassName());
        return page;
    }
}
