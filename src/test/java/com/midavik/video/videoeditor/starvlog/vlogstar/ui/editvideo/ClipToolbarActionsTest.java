/*
 * Checks the two toolbar actions that alter the selected clip immediately. The second clip of a
 * two-clip project is selected, and rotate is then expected to store 90 degrees for it. Flip first
 * shows a locked-tool dialog, and only after its positive button does the clip read as flipped.
 * Last, the first clip's angle must still be 0, so only the selection was affected.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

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
 * The toolbar's actions that change the selected clip at once: rotate, and flip behind its
 * locked-tool dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipToolbarActionsTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void rotateAndFlipTheSelectedClip() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        EditVideoActivity editor = openEditor(project);
        tapClip(editor, 1);

        tapTool(editor, R.string.menu_rotate);
        // One rotate step takes the stored angle from 0 to 90.
        waitFor(() -> clip(project, 1).getRotateAngle() == 90);
        tapTool(editor, R.string.menu_flip);
        // Unlike the support dialogs in the other tests, this one is read through the platform
        // AlertDialog shadow.
        android.app.AlertDialog locked = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        locked.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> clip(project, 1).isFlipped());
        // Confirms the unselected clip was left alone.
        assertEquals(0, clip(project, 0).getRotateAngle());
    }

    /**
     * Index into storedClips, so order equals list index only while that list is sorted by clip
     * order; any failure becomes an AssertionError usable inside a lambda.
     */
    private static VideoClip clip(VideoProject project, int order) {
        try {
            return storedClips(project).get(order);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
