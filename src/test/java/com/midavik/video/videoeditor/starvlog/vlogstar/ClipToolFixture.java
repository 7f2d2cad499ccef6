package com.midavik.video.videoeditor.starvlog.vlogstar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * A saved project with video clips, opened in the editor as the projects screen opens it: what
 * the tests of the editor and its tools start from.
 */
public final class ClipToolFixture {

    private static ActivityController<EditVideoActivity> editor;

    private ClipToolFixture() {
    }

    /**
     * Closes the editor, so its player and background work end, then drops the database: call it
     * in an @After.
     */
    public static void tearDown() throws Exception {
        if (editor != null) {
            editor.pause().stop().destroy();
            editor = null;
            idle();
        }
        TestDatabase.reset();
    }

    /** A project holding a 640x360 video clip of durationMs for each duration given. */
    public static VideoProject projectWithClips(int... durationsMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoProject project = VideoClipImporter.createProject(app);
        VideoClipImporter importer = new VideoClipImporter(app, project);
        for (int i = 0; i < durationsMs.length; i++) {
            importer.addClip(videoFile("clip" + i + ".mp4", durationsMs[i]), i);
        }
        project.refresh();
        return project;
    }

    /** A small file the media shadows report as lasting durationMs. */
    public static File mediaFile(String name, int durationMs) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMs));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source,
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    /** An mp4 file that the media shadows read as a 640x360 video of durationMs. */
    public static String videoFile(String name, int durationMs) throws Exception {
        File file = mediaFile(name, durationMs);
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(source,
                android.media.MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[64]);
        return file.getPath();
    }

    /** The editor on the project, started with the intent the projects screen builds. */
    public static EditVideoActivity openEditor(VideoProject project) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class)
                .putExtra(EditVideoActivity.EXTRA_PROJECT_ID, project.getId());
        editor = Robolectric.buildActivity(EditVideoActivity.class, intent).setup();
        EditVideoActivity activity = editor.get();
        // The editor loads its timeline on background threads, then selects the first clip.
        android.support.v7.widget.RecyclerView strip = activity.findViewById(R.id.list_clips);
        waitFor(() -> activity.getFrames() != null && strip.getAdapter() != null
                && strip.getAdapter().getItemCount() >= project.getClipList().size());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(40);
        }
        return activity;
    }

    /** The project's clips as the database holds them now. */
    public static java.util.List<VideoClip> storedClips(VideoProject project) throws Exception {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).videoClipDao()
                .queryBuilder().orderBy("clip_order", true).where().eq("project_id", project.getId()).query();
    }

    /**
     * The number of clips the editor's strip shows. A change the app saves on a background thread
     * shows there once it is done; the rows are read after that, as a read while the app still
     * writes them could hand it an outdated cached clip.
     */
    public static int stripClips(EditVideoActivity activity) {
        android.support.v7.widget.RecyclerView strip = activity.findViewById(R.id.list_clips);
        return ((com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.VideoClipsAdapter) strip.getAdapter())
                .getClipCount();
    }

    /** Taps the clip at position in the editor's clip strip, as the user selects a clip. */
    public static void tapClip(EditVideoActivity activity, int position) {
        android.support.v7.widget.RecyclerView strip = activity.findViewById(R.id.list_clips);
        android.view.View item = strip.findViewHolderForAdapterPosition(position).itemView;
        VideoClip clip = activity.getProject().getClipList().get(position);
        item.findViewById(clip.isTransition() ? R.id.layout_transition : R.id.imageview_clip_frame).performClick();
        idle();
    }

    /**
     * Taps the toolbar button titled titleRes, paging the toolbar along as the user swipes it.
     */
    public static void tapTool(EditVideoActivity activity, int titleRes) {
        android.support.v7.widget.RecyclerView toolbar = activity.findViewById(R.id.edit_items_recycler_view);
        String title = activity.getString(titleRes);
        for (int page = 0; page < toolbar.getAdapter().getItemCount(); page++) {
            toolbar.scrollToPosition(page);
            idle();
            android.view.View button = findByText(toolbar, title);
            if (button != null) {
                ((android.view.View) button.getParent()).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tool " + title);
    }

    private static android.view.View findByText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment showing in the editor's container of that id. */
    public static android.support.v4.app.Fragment shown(EditVideoActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /**
     * Runs the main looper until the condition holds: work of the app's background threads, which
     * may take some seconds of real time on a busy machine.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(40);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
