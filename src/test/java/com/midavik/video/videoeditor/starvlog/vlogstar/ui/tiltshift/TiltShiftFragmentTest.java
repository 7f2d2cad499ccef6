/*
 * Checks under Robolectric that the tilt-shift tool, opened on the second of two clips, answers a
 * linear blur with an unlock prompt and not a render. The test builds the project through
 * ClipToolFixture, opens the editor, selects the clip and the tool, then taps the linear filter
 * and Apply. After the prompt is declined, the test expects no newer dialog and an unchanged
 * stored file for the second clip. tearDown hands clean-up to the fixture after each test.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.idle;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.openEditor;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.projectWithClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.shown;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.storedClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapClip;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapTool;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tilt-shift tool: without premium, applying a blur asks to unlock and leaves the clip alone.
 */
@RunWith(RobolectricTestRunner.class)
public class TiltShiftFragmentTest {

    @After
    public void tearDown() throws Exception {
        // Undoes through the fixture what its helpers set up, so each test starts from its own
        // project and editor.
        ClipToolFixture.tearDown();
    }

    @Test
    public void linearBlurStaysLockedWithoutPremium() throws Exception {
        // Two clips of 4000 ms and 3000 ms; index 1, tapped below, is the 3000 ms one.
        VideoProject project = projectWithClips(4000, 3000);
        // The second clip's stored file is read before any tool runs, so the last assertion can
        // show that nothing replaced it.
        String second = storedClips(project).get(1).getFile();
        EditVideoActivity editor = openEditor(project);
        tapClip(editor, 1);
        tapTool(editor, R.string.menu_tiltshift);
        TiltShiftFragment tilt = (TiltShiftFragment) shown(editor, R.id.fragmentContainer);
        // Filter and Apply are tapped only once the fragment has its tiltShiftFilter; waitFor
        // polls the condition until it holds.
        waitFor(() -> tilt.tiltShiftFilter != null);

        editor.findViewById(R.id.filter_linear).performClick();
        editor.findViewById(R.id.apply_button).performClick();
        // idle runs the work queued by the two clicks, so the unlock dialog exists before it is
        // read.
        idle();
        // getLatestDialog returns the most recently shown dialog; the test expects the unlock
        // prompt here and checks its message text.
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.tools_unlock_message),
                ((TextView) unlock.findViewById(android.R.id.message)).getText().toString());
        // The negative button declines the unlock; the following idle lets any work the refusal
        // queues run before the checks.
        unlock.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // No render started: its progress dialog would be the latest.
        assertSame(unlock, ShadowDialog.getLatestDialog());
        // The check reads the stored clip list, not the editor's copy, so it shows that nothing
        // was saved for the clip.
        assertEquals(second, storedClips(project).get(1).getFile());
    }
}
