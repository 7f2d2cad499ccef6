/*
 * Tests the speed tool: with two clips stored, the second is selected, the tool opened, its seek
 * bar moved and done pressed. The test then polls the database until the second clip's file path
 * changes, which means rendering finished, and checks that only that clip now points at a new file
 * flagged as a service file. CopiedVideoRetriever is registered as a shadow for this class's
 * tests.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo;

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
 * The speed tool, opened from the editor's toolbar on the selected clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CopiedVideoRetriever.class)
public class SpeedVideoFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void doubleSpeedRendersTheSelectedClipToANewFile() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        String first = storedClips(project).get(0).getFile();
        String second = storedClips(project).get(1).getFile();
        EditVideoActivity editor = openEditor(project);
        // Index 1 selects the second clip, the 3000 ms one, so the first clip should keep its
        // file.
        tapClip(editor, 1);
        tapTool(editor, R.string.menu_speed);
        SpeedVideoFragment speed = (SpeedVideoFragment) shown(editor, R.id.fragmentContainer);

        // The user drags the seek bar to 75: 2.0x.
        shadowOf(speed.adjustSpeedSeekBar).getOnSeekBarChangeListener()
                .onProgressChanged(speed.adjustSpeedSeekBar, 75, true);
        assertEquals("2.0x", speed.mTvSpeedValue.getText().toString());
        speed.doneButton.performClick();
        // Rendering is checked by polling the stored path, as done returns before the new file is
        // written.
        waitFor(() -> !second.equals(clip(project, 1).getFile()));

        assertTrue(clip(project, 1).isServiceFile());
        // The first clip still points at its original file, so only the selected clip was
        // rendered.
        assertEquals(first, clip(project, 0).getFile());
    }

    /**
     * Turns any exception from reading the stored clips into an AssertionError, so callers, the
     * polling lambda included, need not handle a checked exception, and a failed read fails the
     * test.
     */
    private static VideoClip clip(VideoProject project, int order) {
        try {
            return storedClips(project).get(order);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
