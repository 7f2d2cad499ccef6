/*
 * Opens the editor on a two-clip project, selects the first clip and then the resize tool, picks a
 * letterbox colour and confirms. The colour list gets its adapter only after the tool loads, and
 * Robolectric does not lay views out by itself, so the list is measured and laid out by hand
 * before item views can be looked up. The expected colour comes from the same palette at the same
 * position. The project row is re-read until it matches, after which the tool's container empties.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.idle;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.openEditor;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.projectWithClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.shown;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapClip;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.tapTool;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ColorPalette;

/**
 * The resize tool: the background colour picked for the letterbox is saved in the project.
 */
@RunWith(RobolectricTestRunner.class)
public class ResizeVideoFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void pickedColourBecomesTheProjectBackground() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        EditVideoActivity editor = openEditor(project);
        tapClip(editor, 0);
        tapTool(editor, R.string.menu_video_resize);
        ResizeVideoFragment resize = (ResizeVideoFragment) shown(editor, R.id.fragmentContainer);
        waitFor(() -> resize.mLetterboxRecyclerView.getAdapter() != null);
        // A 2000 by 200 px layout gives the list room to bind its items, position 2 included;
        // findViewHolderForAdapterPosition returns null for an unbound position.
        resize.mLetterboxRecyclerView.measure(0, 0);
        resize.mLetterboxRecyclerView.layout(0, 0, 2000, 200);
        idle();

        int position = 2;
        resize.mLetterboxRecyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.color_item_layout).performClick();
        resize.doneButton.performClick();
        // The palette is built on the editor, just like the tool's, so getColor(2) gives the
        // colour the tapped item carries.
        int colour = new ColorPalette(editor).getColor(position);
        waitFor(() -> stored(project).getBackgroundColor() == colour);
        waitFor(() -> shown(editor, R.id.fragmentContainer) == null);
    }

    /**
     * The row is queried again by id on each poll, so the check sees what the tool wrote and not
     * the fields already held in the test's object.
     */
    private static VideoProject stored(VideoProject project) {
        try {
            return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).videoProjectDao().getDao()
                    .queryForId(project.getId());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
