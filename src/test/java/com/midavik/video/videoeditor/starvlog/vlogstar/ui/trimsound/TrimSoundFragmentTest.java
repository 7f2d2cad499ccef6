/*
 * Checks the sound trim page end to end under Robolectric. A registered audio track and a
 * pass-through AAC decoder give a 4000 ms song data the page can turn into a waveform. The song
 * arrives as a simulated music picker result and becomes the selected sound, and the Trim tool
 * then opens TrimSoundFragment. Turning fade-out on and pressing Done must store fade-out 1,
 * fade-in 0 and an untouched 4000 ms range in the sound's database row.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic.TrimAudioWaveView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * The trim page of a sound of the project: opened by the Trim tool while the sound is selected,
 * its fade toggles are saved to the sound's row on Done.
 */
@RunWith(RobolectricTestRunner.class)
public class TrimSoundFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void theSelectedSoundGetsTheFadeOutSetOnItsTrimPage() throws Exception {
        // Both storage permissions are granted up front, so code that checks them takes the
        // granted path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditVideoActivity editor = ClipToolFixture.openEditor(ClipToolFixture.projectWithClips(6000));
        File song = ClipToolFixture.mediaFile("song.mp3", 4000);
        // The song's audio track, which a pass-through decoder turns into its waveform.
        byte[] pcm = new byte[16000];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i % 100);
        }
        // Registers the track under the song's path, so a MediaExtractor opened on that file finds
        // one mono 44100 Hz AAC track with these bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), pcm);
        // The decoder copies each input buffer straight to its output, so the decoded samples are
        // the pcm bytes; both buffer sizes are 8192.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        // A song comes back from the music picker and is selected in the editor.
        ClipToolFixture.tapTool(editor, R.string.menu_music);
        editor.findViewById(R.id.sound_settings_music_button).performClick();
        // Waits until the editor has started the music picker, then answers that request with
        // RESULT_OK and the song's path, title and 4000 ms length under the extras the editor
        // reads.
        ClipToolFixture.waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("videoshop_audio_file", song.getAbsolutePath())
                .putExtra("videoshop_audio_title", "song")
                .putExtra("videoshop_audio_duration", 4000));
        // idle runs queued work, so the song is added and selected before Trim is tapped.
        ClipToolFixture.idle();

        ClipToolFixture.tapTool(editor, R.string.menu_trim);
        ClipToolFixture.waitFor(() -> ClipToolFixture.shown(editor, R.id.fragmentContainer) instanceof TrimSoundFragment);
        View page = ClipToolFixture.shown(editor, R.id.fragmentContainer).getView();
        TrimAudioWaveView wave = page.findViewById(R.id.audioWaveView);
        // The fade-out button is pressed only after the wave view reports its handles.
        ClipToolFixture.waitFor(wave::hasHandles);
        page.findViewById(R.id.fadeOutButton).performClick();
        page.findViewById(R.id.doneButton).performClick();
        // Done has finished once the trim page no longer occupies the container.
        ClipToolFixture.waitFor(() -> !(ClipToolFixture.shown(editor, R.id.fragmentContainer) instanceof TrimSoundFragment));

        // The project has no other sound, so the first row of the audio table is the song.
        AudioData sound = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).audioDao().queryForAll().get(0);
        assertEquals(1, sound.getFadeOut());
        assertEquals(0, sound.getFadeIn());
        // End minus start equals the song's 4000 ms, so trimming nothing keeps the whole song.
        assertEquals(4000, sound.getOffsetEnd() - sound.getOffsetStart());
    }
}
