/*
 * Keeps the database rows of a project's subtitles and one current entry being edited. addSubtitle
 * and createDefault create a row, queue a background save of the previous current entry through
 * saveCurrent, then make the new one current; editCurrent also saves in the background, while
 * updateTiming writes on the calling thread. Static helpers clamp start times to the project and
 * delete entries flagged empty. SQL failures are logged or printed rather than thrown, except in
 * deleteCurrent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.sql.SQLException;
import java.util.Collection;

public class SubtitleManager {
    private DatabaseHelper dbHelper;
    private Context context;
    private VideoProject project;
    private SubtitleData current;


    public SubtitleManager(Context context, VideoProject project) {
        // Keeps the application context, which createDefault later uses to load the hint text.
        this.context = context.getApplicationContext();
        this.project = project;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static void updateInBackground(SubtitleData subtitleData) {
        TaskRunner.execute(new UpdateSubtitleTask(subtitleData));
    }

    public void addSubtitle(SubtitleData newEntry) {
        // The copy starts 1000 after the given entry, pulled back to 50 before the end if that
        // passes the project duration. Example: duration 10,000 and start 9,500 give 10,500, so
        // 9,950 is used.
        long endTime = newEntry.getStartTime() + 1000L;
        /**
         * Время начала не может быть больше длительности проекта.
         */
        if (endTime > project.getDuration()) {
            endTime = project.getDuration() - 50;
        }
        SubtitleData newSubtitle = new SubtitleData(newEntry);
        newSubtitle.setStartTime(endTime);
        try {
            newSubtitle.create();
            project.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The previous entry is queued for saving before it stops being current; the copy becomes
        // current even if create failed.
        saveCurrent();
        setCurrent(newSubtitle);
    }

    public void setProject(VideoProject project) {
        this.project = project;
    }

    public void setCurrent(SubtitleData item) {
        current = item;
    }

    public boolean hasCurrent() {
        return current != null;
    }

    /**
     * current is cleared only after delete succeeds; a thrown SQLException leaves it set and
     * reaches the caller.
     */
    public void deleteCurrent() throws SQLException {
        if (current != null) {
            current.delete();
            current = null;
        }
    }

    public void saveCurrent() {
        if (current != null) {
            updateInBackground(current);
        }
    }

    public static void updateSubtitle(SubtitleData subtitleData) {
        try {
            subtitleData.update();
        } catch (SQLException e) {
            Logger.error(e);
        }
    }

    public AsyncResult<SubtitleData> createDefault(long startTime, float posX, float posY) {
        // Runs at call time, before the returned AsyncResult is subscribed.
        saveCurrent();
        return AsyncResult.create(new Emitter3<SubtitleData>() {
            @Override
            public void subscribe(Emitter2<SubtitleData> emitter) throws Exception {
                SubtitleData newEntry = new SubtitleData();
                newEntry.setText(context.getString(R.string.text_hint));
                newEntry.setStartTime(startTime);
                newEntry.setDuration(2000);
                newEntry.setSize(0.024F);
                newEntry.setColor(Color.WHITE);
                newEntry.setFont(0);
                newEntry.setAngle(0.0F);
                newEntry.setPosX(posX);
                newEntry.setPosY(posY);
                newEntry.setFadeFlag(false);
                newEntry.setEmpty(true);
                try {
                    newEntry.setDao(dbHelper.textDao());
                    newEntry.setProject(project);
                    newEntry.create();
                    project.update();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entry becomes current and is emitted even when creating its row failed,
                // since that catch only prints.
                setCurrent(newEntry);
                emitter.onSuccess(newEntry);
            }
        });
    }

    public SubtitleData getCurrent() {
        return current;
    }

    public void editCurrent(String text, int color, int font) {
        if (current != null) {
            current.setText(text);
            current.setColor(color);
            current.setFont(font);
            updateInBackground(current);
        }
    }

    /**
     * Saves synchronously through updateSubtitle, unlike editCurrent; a null entry is ignored.
     */
    public void updateTiming(SubtitleData suubtitleData, long startTime, int duration, boolean fadeFlag, boolean outline) {
        if (suubtitleData != null) {
            suubtitleData.setStartTime(startTime);
            suubtitleData.setDuration(duration);
            suubtitleData.setFadeFlag(fadeFlag);
            suubtitleData.setOutline(outline);
            updateSubtitle(suubtitleData);
        }
    }

    public static void clampStartTimes(Collection<SubtitleData> packList, VideoProject project) {
        for (SubtitleData info : packList) {
            // Only entries at or past the project end are moved, to adjustBubbleStartTime of the
            // duration cast to int, and saved one by one.
            if (info.getStartTime() >= project.getDuration()) {
                try {
                    info.setStartTime((int) project.adjustBubbleStartTime(project.getDuration()));
                    info.update();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void removeEmpty(VideoProject project) {
        if (project.hasSubtitleList()) {
            for (SubtitleData textEntry : project.getSubtitleList()) {
                if (textEntry.isEmpty()) {
                    try {
                        // A failed delete is logged and the loop moves on to the next entry.
                        textEntry.delete();
                    } catch (SQLException e) {
                        Logger.error(e);
                    }
                }
            }
        }
    }
}
