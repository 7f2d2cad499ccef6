/*
 * Each test starts from a fresh database helper, which getInstance creates on first use and
 * TestDatabase.reset drops after the test. The test builds its rows through the entities' own
 * create calls, reads them back through the projects screen's cursor path, and then checks the
 * counts left in each table after one project's delete.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.db;

import android.database.Cursor;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.SelectArg;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Saves projects the way the editor does, reads them back as the projects screen does, and
 * deletes one as its delete task does.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Runs after every test so that the next test gets a new helper rather than one whose database
     * belongs to this run's app.
     */
    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    @Test
    public void savesReadsNewestFirstAndDeletesProjectWithItsClips() throws Exception {
        DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());

        // Dates are epoch milliseconds, so Older (1000) sorts after Newer (2000) in the
        // date-descending query below.
        VideoProject older = createProject(helper, "Older", 1000L);
        addClip(helper, older, 0, 5000);
        addClip(helper, older, 1, 1000);
        // The refresh reloads the project so that its clip list holds the two clips just stored;
        // the recount then sums them to 5000 + 1000 = 6000 ms and 3 + 1 = 4 frames, which the
        // reads below check.
        older.refresh();
        older.recountVideoDurationAndFrames();

        SubtitleData subtitle = new SubtitleData();
        // The DAO is set before create, because create and the later delete run through it.
        subtitle.setDao(helper.textDao());
        subtitle.setProject(older);
        subtitle.setText("Hello");
        subtitle.setStartTime(500);
        subtitle.setDuration(2000);
        subtitle.create();

        AudioData sound = new AudioData();
        sound.setStartTime(1000);
        sound.setDuration(3000);
        sound.setOffsetEnd(3000);
        // The sound is added only through the project's sound list; the read-back at 652 and the
        // empty audio table after the delete show that the add stored it.
        older.getSoundList().add(sound);

        VideoProject newer = createProject(helper, "Newer", 2000L);
        addClip(helper, newer, 0, 1000);

        // The projects screen's query, run through its cursor loader and mapped row by row.
        PreparedQuery<VideoProject> query = helper.videoProjectDao().getDao().queryBuilder()
                .orderBy("date", false).prepare();
        Cursor cursor = CursorBuilder.projects(query).loadInBackground();
        List<VideoProject> projects = new ArrayList<>();
        for (int position = 0; position < cursor.getCount(); position++) {
            cursor.moveToPosition(position);
            // Each row is mapped with the query's own mapper, so the fields come out as the
            // projects screen sees them.
            projects.add(query.mapRow(new AndroidDatabaseResults(cursor, null, true)));
        }
        cursor.close();
        assertEquals(2, projects.size());
        assertEquals("Newer", projects.get(0).getTitle());
        VideoProject read = projects.get(1);
        assertEquals("Older", read.getTitle());
        assertEquals(6000, read.getDuration());
        // One frame per started 2000 ms: 3 for the 5000 ms clip, 1 for the 1000 ms one.
        assertEquals(4, read.getVideoFramesCount());
        List<VideoClip> clips = read.getClipList();
        assertEquals(2, clips.size());
        assertEquals(5000, clips.get(0).getDuration());
        assertEquals(3, clips.get(0).getVideoFrames().size());
        // The second clip starts where the first ends, so its time before is the first clip's 5000
        // ms.
        assertEquals(5000, clips.get(1).getSecondsBefore());
        assertEquals("Hello", new ArrayList<>(read.getSubtitleList()).get(0).getText());
        assertEquals(1000L, new ArrayList<>(read.getSoundList()).get(0).getStartTime());

        int olderId = read.getId();
        read.delete();

        // The project id goes in through a SelectArg and is bound as a query argument.
        assertTrue(helper.videoClipDao().queryBuilder().where()
                .eq("project_id", new SelectArg(olderId)).query().isEmpty());
        // Only Newer's single 1000 ms clip and its one frame remain, so the delete took all of
        // Older's clips, frames, subtitle and sound.
        assertEquals(1, helper.videoClipDao().countOf());
        assertEquals(1, helper.videoFrameDao().countOf());
        assertEquals(0, helper.textDao().countOf());
        assertEquals(0, helper.audioDao().countOf());
        assertEquals(1, helper.videoProjectDao().getDao().countOf());
    }

    private static VideoProject createProject(DatabaseHelper helper, String title, long date) throws Exception {
        VideoProject project = new VideoProject();
        project.setDao(helper.videoProjectDao().getDao());
        project.setTitle(title);
        project.setDate(new Date(date));
        project.create();
        return project;
    }

    /**
     * Frames are generated after create, from the clip's duration, at one per started 2000 ms.
     */
    private static void addClip(DatabaseHelper helper, VideoProject project, int order, int duration) throws Exception {
        VideoClip clip = new VideoClip();
        clip.setDao(helper.videoClipDao());
        clip.setProject(project);
        clip.setFile("/clips/clip" + order + ".mp4");
        clip.setType(VideoClip.TYPE_VIDEO);
        clip.setOrder(order);
        clip.setDuration(duration);
        clip.create();
        VideoClipManager.generateVideoFrames(clip);
    }
}
