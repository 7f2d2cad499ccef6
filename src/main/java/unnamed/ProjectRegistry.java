package unnamed;

import com.j256.ormlite.table.TableUtils;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved projects as a whole (static members), and the work on one project's clips that its
 * settings call for (instance members). A photo clip plays a video encoded from its photo, with
 * the project's background colour, orientation and photo duration baked in, so a change of those
 * means encoding the photo clips again.
 */
public class ProjectRegistry {

    private final VideoProject project;

    public ProjectRegistry(VideoProject project) {
        this.project = project;
    }

    private static DatabaseHelper database() {
        return DatabaseHelper.getInstance(VlogStarApp.getInstance());
    }

    /**
     * Opens the database, which creates or upgrades it, and makes sure the project table exists.
     */
    public static void initialize() throws SQLException {
        TableUtils.createTableIfNotExists(database().getConnectionSource(), VideoProject.class);
    }

    /**
     * Every saved project, read from the database.
     */
    public static List<VideoProject> getAll() throws SQLException {
        return database().videoProjectDao().getDao().queryForAll();
    }

    /**
     * Drops the objects the clip, frame, text and sound tables keep for reuse, so what is read
     * next comes from the stored rows.
     */
    public static void clearCache() throws SQLException {
        DatabaseHelper database = database();
        database.videoClipDao().clearObjectCache();
        database.videoFrameDao().clearObjectCache();
        database.textDao().clearObjectCache();
        database.audioDao().clearObjectCache();
    }

    /**
     * Notes the project's changed settings in its history.
     */
    public static void onProjectUpdated(VideoProject project) {
        database().projectInfoDao().appendLog(project, " SETTINGS");
    }

    /**
     * Takes the transition out of the project; the clips after it move up one place.
     */
    public void removeTransition(VideoClip transition) throws SQLException {
        project.deleteClipByIdAndDecrementClipsPos(transition.getId());
    }

    /**
     * Encodes the photo clips again, each keeping its duration, e.g. after the background colour
     * changed. The value is true once they are done.
     */
    public Observable<Boolean> saveAsync() {
        return Observable.create(emitter -> {
            VideoClipImporter importer = new VideoClipImporter(VlogStarApp.getInstance(), project);
            for (VideoClip clip : getPhotoClips()) {
                importer.changePhotoDuration(clip, clip.getDuration());
            }
            emitter.onSuccess(true);
        });
    }

    /**
     * Encodes the photo clips again after the orientation or photo duration changed. Clips that
     * still had the former photo duration take the project's new one; the others keep theirs. The
     * value is true once they are done.
     */
    public Observable<Boolean> prepare(int formerPhotoDuration) {
        return Observable.create(emitter -> {
            VideoClipImporter importer = new VideoClipImporter(VlogStarApp.getInstance(), project);
            for (VideoClip clip : getPhotoClips()) {
                int duration = clip.getDuration() == formerPhotoDuration
                        ? project.getPhotoDuration()
                        : clip.getDuration();
                importer.changePhotoDuration(clip, duration);
            }
            emitter.onSuccess(true);
        });
    }

    private List<VideoClip> getPhotoClips() {
        List<VideoClip> photoClips = new ArrayList<>();
        for (VideoClip clip : project.getClipList()) {
            if (clip.isPhoto()) {
                photoClips.add(clip);
            }
        }
        return photoClips;
    }
}
