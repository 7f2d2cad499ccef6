/*
 * Checks that picking a transition in the picker, opened on the middle of three clips, adds one
 * transition to the editor's strip and stores it between two ordinary clips. The test opens the
 * editor through ClipToolFixture, selects clip 1, opens the picker from the toolbar and taps one
 * entry of its list. It then waits for the strip and container to settle and searches the stored
 * clip list for the transition.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.openEditor;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.projectWithClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.shown;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.storedClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.stripClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapClip;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapTool;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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

/**
 * The transition picker, opened from the editor's toolbar on the selected clip.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionPickerFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void pickedTransitionStandsBetweenTheClips() throws Exception {
        // Clips of 4000, 3000 and 2000 ms; tapping index 1 selects the 3000 ms clip in the middle.
        VideoProject project = projectWithClips(4000, 3000, 2000);
        EditVideoActivity editor = openEditor(project);
        tapClip(editor, 1);
        tapTool(editor, R.string.menu_transition);
        // Unlike the trim and tilt-shift tools, the picker is shown in
        // full_screen_fragment_container.
        TransitionPickerFragment picker = (TransitionPickerFragment) shown(editor, R.id.full_screen_fragment_container);

        // Taps the entry at adapter position 2; findViewHolderForAdapterPosition returns null for
        // a row that isn't laid out, so at least three rows must be bound.
        picker.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.itemLayout).performClick();
        // The pick counts as done only when both hold: four strip items (three clips plus the
        // transition) and no picker left in the full-screen container.
        waitFor(() -> stripClips(editor) == 4 && shown(editor, R.id.full_screen_fragment_container) == null);
        List<VideoClip> clips = storedClips(project);
        int index = 1;
        // Scans from index 1 for the first transition; the loop has no bound, so a list with none
        // ends in IndexOutOfBoundsException, not an assertion failure.
        while (!clips.get(index).isTransition()) {
            index++;
        }
        // The stored transition's duration is expected to be exactly 1000 ms.
        assertEquals(1000, clips.get(index).getDuration());
        // Neither neighbour may be a transition, so the transition stands between two real clips;
        // this also needs index + 1 to be in the list.
        assertFalse(clips.get(index - 1).isTransition() || clips.get(index + 1).isTransition());
    }
}
