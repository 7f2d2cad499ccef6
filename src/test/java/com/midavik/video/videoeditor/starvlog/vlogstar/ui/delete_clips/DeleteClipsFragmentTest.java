/*
 * Checks the delete page that the editor's delete button opens. A two-clip project is opened and
 * its second clip selected, then the page's own delete button is pressed. The test waits until the
 * editor's strip shows a single clip and then reads the stored clips. It expects the first clip to
 * be the survivor and to sit at order 0.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.openEditor;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.projectWithClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.shown;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.storedClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.stripClips;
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
 * The page that deletes clips, opened by the editor's delete button with the selected clip ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteClipsFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void deletesTheSelectedClip() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        // The surviving clip is identified by its file, captured before any deletion, because the
        // list is read again afterwards.
        String kept = storedClips(project).get(0).getFile();
        EditVideoActivity editor = openEditor(project);
        // Selecting the second clip is what makes the page open with that clip ticked.
        tapClip(editor, 1);
        editor.findViewById(R.id.delete_button).performClick();
        ClipToolFixture.idle();
        // The cast throws if a different page is in the container, which fails the test at the
        // right step.
        DeleteClipsFragment page = (DeleteClipsFragment) shown(editor, R.id.fragmentContainer);

        page.deleteButton.performClick();
        // The strip's count is what is awaited; the database is read only once the strip has
        // caught up.
        waitFor(() -> stripClips(editor) == 1);
        List<VideoClip> clips = storedClips(project);
        assertEquals(kept, clips.get(0).getFile());
        // The remaining clip must sit at order 0, with no gap left before it.
        assertEquals(0, clips.get(0).getOrder());
    }
}
