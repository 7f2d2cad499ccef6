package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.media.MediaFormat;
import android.view.View;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The editor's voice tool: record, stop, done; the recording is encoded and added to the project
 * as a voice sound.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVoiceFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void aRecordingIsAddedToTheProjectAsAVoiceSound() throws Exception {
        View page = openVoicePage().getView();
        TextView time = page.findViewById(R.id.time_text);

        page.findViewById(R.id.recordButton).performClick();
        // A second of recording, then stop.
        ClipToolFixture.waitFor(() -> time.getText().toString().startsWith("0:01"));
        page.findViewById(R.id.recordButton).performClick();
        page.findViewById(R.id.doneButton).performClick();
        ClipToolFixture.waitFor(() -> audioRows().size() == 1);

        AudioData sound = audioRows().get(0);
        assertEquals(3, sound.getType());
        assertEquals(page.getContext().getString(R.string.record_voice_title_default) + " 1", sound.getTitle());
        assertEquals(true, new File(sound.getFile()).exists());
    }

    @Test
    public void leavingTheEditorWhileRecordingEndsThePagesTimerWithIt() throws Exception {
        RecordVoiceFragment page = openVoicePage();
        page.getView().findViewById(R.id.recordButton).performClick();
        ClipToolFixture.waitFor(() -> page.elapsedTime > 0);
        page.getActivity().finish();
        // Closes the editor and runs the main looper on past the timer's next tick.
        ClipToolFixture.tearDown();
    }

    /** The voice page of an editor on a new project, with a mic and an AAC encoder. */
    private static RecordVoiceFragment openVoicePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A mic that hands out silence at about the pace of a real one, and an AAC encoder that
        // passes the PCM through.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        VideoProject project = ClipToolFixture.projectWithClips(6000);
        EditVideoActivity editor = ClipToolFixture.openEditor(project);
        ClipToolFixture.tapTool(editor, R.string.menu_voice);
        // The locked tool asks first; the user goes on with it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipToolFixture.waitFor(() -> ClipToolFixture.shown(editor, R.id.fragmentContainer) instanceof RecordVoiceFragment);
        return (RecordVoiceFragment) ClipToolFixture.shown(editor, R.id.fragmentContainer);
    }

    private static List<AudioData> audioRows() {
        try {
            return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).audioDao().queryForAll();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }
}
