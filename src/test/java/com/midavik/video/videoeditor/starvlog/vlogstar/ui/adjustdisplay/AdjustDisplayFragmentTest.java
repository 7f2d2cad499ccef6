/*
 * Opens the editor on a two-clip project, selects the second clip, and opens the adjust tool. The
 * test moves the tool's seek bar to 80 through its listener, taps done, and waits until the second
 * clip's stored file path changes. It then checks that the new file is flagged as a service file
 * and that the first clip's file is unchanged. CopiedVideoRetriever is installed as a shadow for
 * the whole class.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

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

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.CopiedVideoRetriever;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The adjust tool: a brightness change is rendered into a new file for the selected clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CopiedVideoRetriever.class)
public class AdjustDisplayFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void brightnessChangeRendersTheSelectedClipToANewFile() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        // The original paths are captured before any edit, so later reads can be compared with
        // them.
        String first = storedClips(project).get(0).getFile();
        String second = storedClips(project).get(1).getFile();
        EditVideoActivity editor = openEditor(project);
        // Index 1 selects the second clip, the one whose file is expected to change.
        tapClip(editor, 1);
        tapTool(editor, R.string.menu_display_time);
        AdjustDisplayFragment adjust = (AdjustDisplayFragment) shown(editor, R.id.fragmentContainer);
        // adjustmentFilter is not set at once, so the test waits for it before driving the seek
        // bar.
        waitFor(() -> adjust.adjustmentFilter != null);

        // The listener is called directly with fromUser true. This reports a user change to 80
        // without setting the bar's own progress.
        shadowOf(adjust.mSeekBar).getOnSeekBarChangeListener().onProgressChanged(adjust.mSeekBar, 80, true);
        adjust.doneButton.performClick();
        // The new file is not written synchronously with the click, so the test polls the stored
        // path of the second clip until it differs from the original.
        waitFor(() -> !second.equals(clip(project, 1).getFile()));

        assertTrue(clip(project, 1).isServiceFile());
        assertEquals(first, clip(project, 0).getFile());
    }

    /**
     * Reads the clip at the given index of storedClips and turns any exception into an
     * AssertionError. Callers, including the waitFor condition, therefore need no try/catch.
     */
    private static VideoClip clip(VideoProject project, int order) {
        try {
            return storedClips(project).get(order);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
