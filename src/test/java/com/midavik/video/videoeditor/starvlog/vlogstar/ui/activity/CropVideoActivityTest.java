/*
 * Builds a one-clip project with the shared clip fixture, stores an offset on the clip, and gives
 * the metadata shadow a frame for the clip's file. It then opens CropVideoActivity with the page
 * type, project id, clip id and file extras. The test checks that the crop view is visible with a
 * drawable, sets its zoom to 1.5, taps done, and re-reads the clip through storedClips. The stored
 * zoom must now be 1.5 while the saved offset stays at 0.3 and -0.2.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.projectWithClips;
import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.storedClips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The crop screen, started with the extras it reads on a clip of the active project.
 */
@RunWith(RobolectricTestRunner.class)
public class CropVideoActivityTest {

    @After
    public void tearDown() throws Exception {
        // Undoes, through the fixture, what projectWithClips and the other fixture calls set up
        // for this test.
        ClipToolFixture.tearDown();
    }

    @Test
    public void showsTheClipAndDoneSavesTheCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoProject project = projectWithClips(4000);
        VideoClip clip = storedClips(project).get(0);
        // The offset is saved before the screen opens, so the final asserts can tell an offset
        // that was kept from one that was reset to zero.
        clip.setOffset(0.3f, -0.2f);
        clip.update();
        // The frame is registered at time 0 under the clip file's data source. The crop view's
        // drawable, asserted below, is expected to come from it.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getFile()), 0,
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // The project is made active before the activity is built, so it is in place when the
        // screen starts.
        VideoProjectScope.getInstance().setActiveProject(app, project);
        Intent intent = new Intent(app, CropVideoActivity.class).putExtra("crop_page_type", 1)
                .putExtra("video_id", project.getId()).putExtra("clip_id", clip.getId())
                .putExtra("filesource", clip.getFile());
        CropVideoActivity crop = Robolectric.buildActivity(CropVideoActivity.class, intent).setup().get();
        // Lets pending work run before the crop view's visibility and drawable are read.
        ClipToolFixture.idle();
        assertEquals(View.VISIBLE, crop.mCropView.getVisibility());
        assertNotNull(crop.mCropView.getDrawable());

        crop.mCropView.setZoom(1.5f);
        crop.findViewById(R.id.crop_video_button_done).performClick();
        // The values are re-read through storedClips rather than from the local clip object, so
        // they reflect what done wrote. Each comparison allows a 0.01 difference.
        assertEquals(1.5f, storedClips(project).get(0).getZoomFactor(), 0.01f);
        // The crop was zoomed about its centre, not moved: it keeps its saved position.
        assertEquals(0.3f, storedClips(project).get(0).getOffsetX(), 0.01f);
        assertEquals(-0.2f, storedClips(project).get(0).getOffsetY(), 0.01f);
    }
}
