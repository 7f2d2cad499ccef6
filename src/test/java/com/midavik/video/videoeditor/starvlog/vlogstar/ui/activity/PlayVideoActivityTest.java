/*
 * Opens PlayVideoActivity on a two-clip project that has been set as active. The test waits for
 * the full-screen bar to be hidden, taps the first child of the player container, and then waits
 * for the bar to become visible. The activity controller is kept in a field so tearDown can take
 * the activity through pause, stop and destroy before the fixture resets its state.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The full-screen preview of the active project: it plays at once with the time bar hidden; a
 * tap on the player pauses it and shows the bar with the time left.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    /**
     * Stays null if the test fails before the activity is built, which is why tearDown checks it.
     */
    private ActivityController<PlayVideoActivity> page;

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            // The lifecycle is ended before ClipToolFixture.tearDown, so the activity is destroyed
            // before the fixture's state is undone.
            page.pause().stop().destroy();
        }
        ClipToolFixture.tearDown();
    }

    @Test
    public void playsTheActiveProjectAndPausesOnATap() throws Exception {
        VideoProject project = ClipToolFixture.projectWithClips(3000, 2000);
        // newIntent takes only a context, so the project reaches the screen through the active
        // project, which must be set first.
        VideoProjectScope.getInstance().setActiveProject(RuntimeEnvironment.getApplication(), project);
        page = Robolectric.buildActivity(PlayVideoActivity.class,
                PlayVideoActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        PlayVideoActivity activity = page.get();
        View bar = activity.findViewById(R.id.fullscreenBar);
        // The bar being hidden is taken as the sign that playback has started.
        ClipToolFixture.waitFor(() -> bar.getVisibility() == View.GONE);

        ((ViewGroup) activity.findViewById(R.id.play_video_player_container)).getChildAt(0).performClick();
        // A tap on the player view is expected to pause playback and bring the bar back. The test
        // polls for that because it does not happen synchronously with the click.
        ClipToolFixture.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
