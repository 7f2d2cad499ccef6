/*
 * Checks the volume bars and how they close. In the first test the second clip is tapped twice to
 * open its bar, a volume is set through the seek bar's listener and Done is pressed. The test then
 * polls the stored volume and checks that the other clip stays at 100. A speed tool is then opened
 * and discarded to show that the selection survives it and a single tap reopens the bar. The
 * second test closes a clip's bar by changing selection, sets a picked song's volume through its
 * own bar and Done, and discards a tool from back.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.mediaFile;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.openEditor;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.projectWithClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.shown;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.storedClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapClip;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapTool;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The volume bars: a second tap on the selected clip in the editor's strip opens the clip's, a
 * selected sound opens its own.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipVolumeFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void doneKeepsTheVolumeDraggedAlsoAfterADiscardedTool() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        EditVideoActivity editor = openEditor(project);
        // The first tap selects the clip, and the second tap on the same clip opens its bar.
        tapClip(editor, 1);
        tapClip(editor, 1);
        dragAndDone(editor, 40);
        waitFor(() -> volume(project, 1) == 40);
        // The untouched clip keeps the default of 100.
        assertEquals(100, volume(project, 0));

        // A tool left by back and a discard keeps the clip selected: a tap on it opens its bar.
        tapTool(editor, R.string.menu_speed);
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipToolFixture.idle();
        // One tap is enough here, because the clip is still selected.
        tapClip(editor, 1);
        dragAndDone(editor, 70);
        waitFor(() -> volume(project, 1) == 70);
    }

    @Test
    public void aBarClosesWithItsSelectionOrItsDoneAndBackThenClosesTheToolShowing() throws Exception {
        EditVideoActivity editor = openEditor(projectWithClips(4000, 3000));
        tapClip(editor, 0);
        tapClip(editor, 0);
        assertTrue(shown(editor, R.id.fragmentContainer) instanceof VideoClipVolumeFragment);
        // Selecting another clip closes the open bar, leaving the container empty.
        tapClip(editor, 1);
        assertEquals(null, shown(editor, R.id.fragmentContainer));

        // A song from the music picker comes selected, with its volume bar.
        tapTool(editor, R.string.menu_music);
        editor.findViewById(R.id.sound_settings_music_button).performClick();
        // The music button starts its picker for a result, possibly after posted work, so the test
        // waits until that start is recorded.
        waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        // Passing back the exact started intent lets Robolectric match the request code the editor
        // used.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("videoshop_audio_file", mediaFile("song.mp3", 2000).getPath())
                        .putExtra("videoshop_audio_duration", 2000));
        ClipToolFixture.idle();
        SoundBarFragment sound = (SoundBarFragment) shown(editor, R.id.fragmentContainer);
        // The listener is called directly with fromUser true, as a real drag would report 50.
        shadowOf(sound.mVolumeSeekBar).getOnSeekBarChangeListener().onProgressChanged(sound.mVolumeSeekBar, 50, true);
        sound.doneButton.performClick();
        waitFor(() -> shown(editor, R.id.fragmentContainer) == null);

        // Back on a tool asks whether to discard it.
        tapClip(editor, 1);
        tapTool(editor, R.string.menu_speed);
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipToolFixture.idle();
        assertEquals(null, shown(editor, R.id.fragmentContainer));
    }

    /**
     * Sets the open clip bar to volume as a user drag would, then presses Done; the cast fails if
     * no clip bar is showing.
     */
    private static void dragAndDone(EditVideoActivity editor, int volume) {
        VideoClipVolumeFragment bar = (VideoClipVolumeFragment) shown(editor, R.id.fragmentContainer);
        shadowOf(bar.mVolumeBar).getOnSeekBarChangeListener().onProgressChanged(bar.mVolumeBar, volume, true);
        bar.doneButton.performClick();
        ClipToolFixture.idle();
    }

    /**
     * Stored volume of the clip at list index order, with failures turned into AssertionError for
     * use in lambdas.
     */
    private static int volume(VideoProject project, int order) {
        try {
            return storedClips(project).get(order).getVolume();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
