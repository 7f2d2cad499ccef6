/*
 * Exercises the editor against a real project in the test database. openEditor builds a project of
 * two clips and registers each file with the media shadows, so retrievers and players report a
 * duration, size and frame without decoding anything. It then launches the editor through
 * ShareHelper and waits for the clip strip and frames to be ready. The tests cover playback,
 * fullscreen seeking, selection and drag-reordering, rotation and undo, adding clips from gallery
 * and camera results, screen navigation, timeline taps on subtitles and sounds, and each toolbar
 * tool. The helpers idle the main looper for fixed spans, since the editor posts its work there;
 * savedOrder and rotation read results straight from the DAO.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext.AddTextFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay.AdjustDisplayFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle.ChooseStyleActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips.DeleteClipsFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.SoundBarFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.SoundSettingsFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize.ResizeVideoFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings.SettingsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo.SpeedVideoFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker.TransitionPickerFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimvideo.TrimVideoFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.ShareHelper;
import unnamed.TimeFormatter;

/**
 * The editor, opened on a saved project of two video clips (3 s and 5 s) as the projects screen
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {

    /**
     * Robolectric's application, used both as the context for files and as the database owner.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * project, activity and controller are set only by openEditor; tearDown checks controller for
     * null in case openEditor failed before creating it.
     */
    private VideoProject project;
    private EditVideoActivity activity;
    private ActivityController<EditVideoActivity> controller;

    /** A helper left by an earlier test's background work would point at that test's files. */
    @Before
    public void setUp() throws Exception {
        // Each test starts with an empty database.
        TestDatabase.reset();
    }

    @After
    public void tearDown() throws Exception {
        // The editor's player and background work end with it, before the database goes.
        if (controller != null) {
            // Lifecycle steps in their real order, then 300 ms of main-looper time so work the
            // activity queued while stopping runs before the reset below.
            controller.pause().stop().destroy();
            idle(300);
        }
        TestDatabase.reset();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then, so delayed posts
        // inside that window also fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A small file the media shadows report as a 640x360 video of durationMs. */
    private String video(String name, int durationMs) throws Exception {
        // Sixteen zero bytes are enough on disk, because the shadows below answer by path and
        // never read the content.
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // A single 64x36 frame at time 0 is registered, so any frame request for this path yields
        // that bitmap.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 0,
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // Robolectric's MediaInfo takes a duration and a preparation delay; 0 lets the player
        // prepare without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return path;
    }

    private void openEditor() throws Exception {
        project = VideoClipImporter.createProject(app);
        VideoClipImporter importer = new VideoClipImporter(app, project);
        // The second argument is the clip's position, so a.mp4 (3000 ms) is first and b.mp4 (5000
        // ms) second, 8000 ms in total.
        importer.addClip(video("a.mp4", 3000), 0);
        importer.addClip(video("b.mp4", 5000), 1);
        // A plain activity launches the editor through ShareHelper.openProject, so the editor
        // receives the intent built by that call.
        Activity projects = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper.openProject(projects, project.getId(), false);
        controller = Robolectric.buildActivity(EditVideoActivity.class, shadowOf(projects).getNextStartedActivity());
        activity = controller.setup().get();
        // Both the strip and the frame list are filled in asynchronously, so setup alone does not
        // guarantee either.
        waitFor(() -> activity.clipsAdapter.getClipCount() == 2 && activity.getFrames() != null);
        idle(300);
    }

    /** The saved clips' files in their order. */
    private List<String> savedOrder() throws Exception {
        List<String> names = new ArrayList<>();
        // Sorted ascending by the clip_order column; only file names are kept so assertions don't
        // depend on the files directory.
        for (VideoClip clip : DatabaseHelper.getInstance(app).videoClipDao().queryBuilder()
                .orderBy("clip_order", true).query()) {
            names.add(new File(clip.getFile()).getName());
        }
        return names;
    }

    private void tapClip(int position) {
        idle(100);
        // getChildAt uses child index, which matches the adapter position only while the strip is
        // unscrolled and every clip is laid out, as with two to four short clips here.
        activity.mListClips.getChildAt(position).findViewById(R.id.imageview_clip_frame).performClick();
        idle(300);
    }

    /** Taps the toolbar button titled title. */
    private void tapTool(int title) {
        // The title is a TextView nested inside the clickable item, so the click goes to its
        // parent; a title not found gives a NullPointerException here.
        View button = find(activity.mEditItemsRecyclerView, activity.getString(title));
        ((View) button.getParent()).performClick();
        idle(300);
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Fragment shown(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void showsTheProjectAndPlaysPausesAndSeeksInFullscreen() throws Exception {
        openEditor();
        assertEquals(project.getTitle(), activity.topBarTitle.getText().toString());
        assertEquals(5, activity.getFrames().size());

        // The first click on the player starts playback and the second one pauses it.
        activity.playerView.performClick();
        assertTrue(activity.playerView.isPlaying());
        waitFor(() -> activity.playerView.getAbsoluteCurrentTime() >= 1000);
        assertEquals(TimeFormatter.format(activity.playerView.getAbsoluteCurrentTime()),
                activity.timelinePositionTextView.getText().toString());
        activity.playerView.performClick();
        assertFalse(activity.playerView.isPlaying());

        activity.fullscreenVideoButton.performClick();
        assertEquals(View.GONE, activity.topBar.getVisibility());
        assertEquals(View.VISIBLE, activity.fullscreenBarLayout.getVisibility());
        // setProgress does not invoke onStopTrackingTouch, so the listener is built and called
        // directly to finish the seek.
        activity.fullscreenSeekBar.setProgress(50);
        new FullscreenSeekListener(activity).onStopTrackingTouch(activity.fullscreenSeekBar);
        // Half of the 8000 ms total is 4000 ms; a covers 0 to 3000 ms, so 4000 lands in b, and
        // 8000 - 4000 leaves 0:04.0 shown as time left.
        waitFor(() -> activity.playerView.getAbsoluteCurrentTime() == 4000
                && "0:04.0".contentEquals(activity.fullscreenTimeLeftTextView.getText()));
        assertEquals(b(), activity.playerView.getCurrentClip().getFile());
        activity.findViewById(R.id.fullscreenDoneButton).performClick();
        assertFalse(activity.isFullscreen());
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
    }

    private String b() {
        return new File(app.getFilesDir(), "b.mp4").getAbsolutePath();
    }

    @Test
    public void selectsMovesAndRotatesClipsAndUndoesTheRotation() throws Exception {
        openEditor();
        tapClip(1);
        // The presenter switches selection at once, while the player only follows later, hence the
        // wait.
        assertEquals(b(), activity.presenter.getCurrentClip().getFile());
        waitFor(() -> b().equals(activity.playerView.getCurrentClip().getFile()));

        // A drag of the first clip onto the second, as the strip's touch helper reports it.
        activity.clipsAdapter.onPositionChanged(0);
        activity.clipsAdapter.onRangeRemoved(0, 1);
        activity.clipsAdapter.onRangeChanged(0, 1);
        waitFor(() -> activity.playerView != null);
        idle(300);
        assertEquals(List.of("b.mp4", "a.mp4"), savedOrder());

        // After the move, position 0 is b, which is also what rotation() reads at clip_order 0.
        tapClip(0);
        tapTool(R.string.menu_rotate);
        waitFor(() -> rotation() == 90);
        assertTrue(activity.undoButton.isEnabled());
        activity.undoButton.performClick();
        waitFor(() -> rotation() == 0);
        // Undoing the rotation leaves the earlier reorder untouched.
        assertEquals(List.of("b.mp4", "a.mp4"), savedOrder());
    }

    /**
     * Reads the angle of the clip stored at order 0; a missing row throws inside the try and
     * becomes an AssertionError.
     */
    private int rotation() {
        try {
            return DatabaseHelper.getInstance(app).videoClipDao().queryBuilder()
                    .where().eq("clip_order", 0).queryForFirst().getRotateAngle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void addsClipsFromTheGalleryAndTheCamera() throws Exception {
        openEditor();
        // The gallery adds the chosen clips itself and returns their ids.
        VideoClip fromGallery = new VideoClipImporter(app, project).addClip(video("c.mp4", 2000), 2);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("videoshop_gallery_videos", new ArrayList<>(List.of(fromGallery.getId())));
        // Request code 1 is the gallery's result and 2 below the camera's, each with its own extra
        // key.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("videoshop_gallery_bundle", bundle));
        waitFor(() -> activity.clipsAdapter.getClipCount() == 3);

        // With a selected, the recording is inserted right after it: a, d, b, c.
        tapClip(0);
        // One recording entry in VIDEO mode holding one file, d.mp4 of 4000 ms.
        String recordings = "[{\"mode\":\"VIDEO\",\"isSquare\":false,\"fromFrontalCamera\":false,"
                + "\"deviceOrientation\":0,\"files\":[\"" + video("d.mp4", 4000) + "\"]}]";
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("recordings", recordings));
        waitFor(() -> activity.clipsAdapter.getClipCount() == 4);
        assertEquals(List.of("a.mp4", "d.mp4", "b.mp4", "c.mp4"), savedOrder());
    }

    @Test
    public void deleteSettingsAndNextOpenTheirScreens() throws Exception {
        openEditor();
        tapClip(0);
        activity.deleteButton.performClick();
        idle(300);
        assertTrue(shown(R.id.fragmentContainer) instanceof DeleteClipsFragment);

        activity.settingsButton.performClick();
        // getNextStartedActivity removes the intent it returns, so the following check sees only
        // what the next button started.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.nextButton.performClick();
        assertEquals(ChooseStyleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubtitleAndASoundJustAddedOpenWhenTappedOnTheTimeline() throws Exception {
        openEditor();
        // A subtitle at the start, typed on the subtitle page the Text tool opens.
        tapTool(R.string.menu_text);
        waitFor(() -> shown(R.id.fragmentContainer) instanceof AddTextFragment);
        // Request code 4 carries the subtitle text into the open Text page.
        activity.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("videoshop_subtitle_text", "Hi"));
        shown(R.id.fragmentContainer).getView().findViewById(R.layout.notification_action).performClick();
        waitFor(() -> shown(R.id.fragmentContainer) == null);
        // A sound from the music picker at 4 s; its volume bar is closed.
        activity.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("videoshop_audio_file", video("s.mp3", 1000))
                .putExtra("videoshop_audio_duration", 1000).putExtra("videoshop_audio_time", 4000L));
        idle(300);
        activity.onBackPressed();
        // Two timeline items are expected: the subtitle and the sound.
        waitFor(() -> activity.presenter.timelineItems.size() == 2 && shown(R.id.fragmentContainer) == null);

        // 4500 ms lies inside the sound's span, and 1000 ms lies near the subtitle added at the
        // start.
        tapTimeline(4500, true);
        assertTrue(shown(R.id.fragmentContainer) instanceof SoundBarFragment);
        tapTimeline(1000, false);
        assertTrue(shown(R.id.fragmentContainer) instanceof AddTextFragment);
        assertEquals("Hi", activity.presenter.getSubtitleManager().getCurrent().getText());
    }

    /** Taps the timeline where it shows time, on the sounds' lane or the subtitles' above it. */
    private void tapTimeline(long time, boolean sound) {
        VideoTimelineView timeline = activity.videoTimelineView;
        // The time is converted to a timeline position and then to pixels, shifted by the current
        // scroll and centred: if that pixel equals getCurrentX, x is width/2.
        float x = timeline.toPixelPosition(activity.timeToPosition(time)) - timeline.getCurrentX() + timeline.getWidth() / 2f;
        // The sound lane is hit at 7/8 of the height and the subtitle lane above it at 5/8.
        float y = timeline.getHeight() * (sound ? 7 : 5) / 8f;
        // Down at event time 0 and up at 50 ms makes a short press that the timeline reads as a
        // tap.
        timeline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    @Test
    public void toolbarOpensEachToolOnTheSelectedClip() throws Exception {
        openEditor();
        // Each row pairs a tool's title with the container its page appears in, and pages holds
        // the expected page classes in the same order.
        int[][] tools = {
                {R.string.menu_video_resize, R.id.fragmentContainer},
                {R.string.menu_trim, R.id.fragmentContainer},
                {R.string.menu_display_time, R.id.fragmentContainer},
                {R.string.menu_speed, R.id.fragmentContainer},
                {R.string.menu_transition, R.id.full_screen_fragment_container},
                {R.string.menu_music, R.id.full_screen_fragment_container},
        };
        Class<?>[] pages = {ResizeVideoFragment.class, TrimVideoFragment.class, AdjustDisplayFragment.class,
                SpeedVideoFragment.class, TransitionPickerFragment.class, SoundSettingsFragment.class};
        for (int i = 0; i < tools.length; i++) {
            // A tap on the clip that is still selected would open its bar: the clips take turns.
            tapClip(i % 2);
            tapTool(tools[i][0]);
            // The tool's title is the failure message, so a failing row names its tool.
            assertTrue(activity.getString(tools[i][0]), pages[i].isInstance(shown(tools[i][1])));
            // Clears whatever page is open before the next tool is tried.
            activity.closeAllPanels();
            idle(300);
        }
    }
}
