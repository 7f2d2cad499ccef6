package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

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
 * The clip volume bar: a second tap on the selected clip in the editor's strip opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipVolumeFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void doneKeepsTheVolumeDragged() throws Exception {
        VideoProject project = projectWithClips(4000, 3000);
        EditVideoActivity editor = openEditor(project);
        tapClip(editor, 1);
        tapClip(editor, 1);
        VideoClipVolumeFragment bar = (VideoClipVolumeFragment) shown(editor, R.id.fragmentContainer);

        shadowOf(bar.mVolumeBar).getOnSeekBarChangeListener().onProgressChanged(bar.mVolumeBar, 40, true);
        bar.doneButton.performClick();
        waitFor(() -> volume(project, 1) == 40);
        assertEquals(100, volume(project, 0));
    }

    private static int volume(VideoProject project, int order) {
        try {
            return storedClips(project).get(order).getVolume();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
