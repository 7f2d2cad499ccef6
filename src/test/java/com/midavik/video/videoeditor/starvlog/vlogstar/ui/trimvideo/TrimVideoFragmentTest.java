/*
 * Exercises the trim tool on the second of two clips in three cases: a split, a discarded trim
 * followed by a delete, and a trim whose output can't be read back. Each test builds the project
 * through ClipToolFixture, opens the editor, selects clip 1 and opens the tool from the toolbar.
 * The results are read from the editor's strip and dialogs, its in-memory project and the stored
 * clip list. Only the split test swaps in CopiedVideoRetriever as a Robolectric shadow.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimvideo;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.openEditor;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.projectWithClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.shown;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.storedClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.stripClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapClip;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapTool;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.CopiedVideoRetriever;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trim tool, opened from the editor's toolbar on the selected clip.
 */
@RunWith(RobolectricTestRunner.class)
public class TrimVideoFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    @Config(shadows = CopiedVideoRetriever.class)
    public void splitMakesTwoClipsOfTheSelectedOne() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        String file = storedClips(project).get(0).getFile();
        // The second clip's file is kept to show that both pieces of the split get files of their
        // own.
        String split = storedClips(project).get(1).getFile();
        EditVideoActivity editor = openEditor(project);
        tapClip(editor, 1);
        tapTool(editor, R.string.menu_trim);
        TrimVideoFragment trim = (TrimVideoFragment) shown(editor, R.id.fragmentContainer);

        editor.findViewById(R.id.split_button).performClick();
        // On the 3000 ms clip, a start trim of 1500 puts the split point in the middle; Done
        // carries the split out.
        trim.trimView.setStartTrim(1500);
        trim.doneButton.performClick();
        // The split is finished once the strip holds three clips instead of two.
        waitFor(() -> stripClips(editor) == 3);

        List<VideoClip> clips = storedClips(project);
        // The first clip, which wasn't selected, keeps its file.
        assertEquals(file, clips.get(0).getFile());
        // Neither piece reuses the original file, and the two pieces don't share one.
        assertNotEquals(split, clips.get(1).getFile());
        assertNotEquals(clips.get(1).getFile(), clips.get(2).getFile());
        // The second piece is stored with order 2, behind the first piece.
        assertEquals(2, clips.get(2).getOrder());
    }

    @Test
    public void aClipDeletedAfterADiscardedTrimPlaysInTheEditor() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        EditVideoActivity editor = openEditor(project);
        tapClip(editor, 1);
        tapTool(editor, R.string.menu_trim);
        // Back on the open trim tool raises a confirmation; its positive button discards the trim
        // and closes the tool.
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipToolFixture.idle();

        // Delete acts on the still-selected second clip; the page it shows in fragmentContainer
        // finishes the delete through its Done button.
        editor.findViewById(R.id.delete_button).performClick();
        ClipToolFixture.idle();
        shown(editor, R.id.fragmentContainer).getView().findViewById(R.id.doneButton).performClick();
        waitFor(() -> stripClips(editor) == 1);
        // The player is the editor's again: the timeline follows it when it plays.
        editor.getVideoPlayer().performClick();
        // Play mode on the timeline shows that the tap on the player reached the editor and not a
        // leftover trim preview.
        assertTrue(editor.getTimelineView().isPlayMode());
    }

    @Test
    public void aTrimThatCantBeReadBackLeavesTheClipAsItWasAndShowsTheError() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        String file = storedClips(project).get(1).getFile();
        EditVideoActivity editor = openEditor(project);
        tapClip(editor, 1);
        tapTool(editor, R.string.menu_trim);
        TrimVideoFragment trim = (TrimVideoFragment) shown(editor, R.id.fragmentContainer);

        // Both handles are set to 800 and 2500 ms, and the fragment's range callback is called
        // with the same values, so view and fragment hold one range.
        trim.trimView.setStartTrim(800);
        trim.trimView.setEndTrim(2500);
        trim.onTrimRangeChanged(800, 2500);
        // Previewing the kept range keeps the handles' times in the captions.
        trim.videoPlayerView.performClick();
        ClipToolFixture.idle();
        // Expected captions: start 800 ms as 0:00.8, kept length 2500 - 800 = 1700 ms as 0:01.7,
        // end 2500 ms as 0:02.5.
        assertEquals("0:00.8 0:01.7 0:02.5", trim.trimCaptionLeftTextView.getText() + " "
                + trim.trimCaptionCenterTextView.getText() + " " + trim.trimCaptionRightTextView.getText());
        trim.doneButton.performClick();
        // The progress dialog goes and the error shows.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && !editor.getString(R.string.str_progress_processing)
                .contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        // Both the editor's in-memory clip and the stored one must keep the original file and full
        // 3000 ms length.
        VideoClip clip = editor.getProject().getClipList().get(1);
        assertEquals(file, clip.getFile());
        assertEquals(3000, clip.getDuration());
        assertEquals(file, storedClips(project).get(1).getFile());
        assertEquals(3000, storedClips(project).get(1).getDuration());
    }
}
