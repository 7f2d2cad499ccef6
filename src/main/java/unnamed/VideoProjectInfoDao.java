package unnamed;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.models.data.db.VideoProjectInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * Access to video_project_info, one row per project collecting a log of the edits made to it
 * (short tags such as " SPEEDx2.0[42]") and the errors met. Writes never throw: a failure is
 * only logged, since the log must not stop an edit.
 */
public class VideoProjectInfoDao {
    private final Dao<VideoProjectInfo, Integer> dao;

    public VideoProjectInfoDao(DatabaseHelper helper) throws SQLException {
        dao = helper.getDao(VideoProjectInfo.class);
    }

    /**
     * The project's info row, or null if nothing was logged for it yet.
     */
    public VideoProjectInfo getInfo(VideoProject project) {
        try {
            return findInfo(project);
        } catch (SQLException e) {
            Logger.log(e);
            return null;
        }
    }

    // Each of these appends text to the project's log.

    public void appendLog(VideoProject project, String text) {
        append(project, text, false);
    }

    public void appendInfo(VideoProject project, String text) {
        append(project, text, false);
    }

    public void addLog(VideoProject project, String text) {
        append(project, text, false);
    }

    public void addNote(VideoProject project, String text) {
        append(project, text, false);
    }

    public void addAction(VideoProject project, String text) {
        append(project, text, false);
    }

    public void saveWithLabel(VideoProject project, String text) {
        append(project, text, false);
    }

    public void update(VideoProject project, String text) {
        append(project, text, false);
    }

    public void updateProject(VideoProject project, String text) {
        append(project, text, false);
    }

    public void updateProjectInfo(VideoProject project, String text) {
        append(project, text, false);
    }

    // Each of these appends text to the project's errors.

    public void appendError(VideoProject project, String text) {
        append(project, text, true);
    }

    public void addError(VideoProject project, String text) {
        append(project, text, true);
    }

    public void saveError(VideoProject project, String text) {
        append(project, text, true);
    }

    private VideoProjectInfo findInfo(VideoProject project) throws SQLException {
        List<VideoProjectInfo> infos = dao.queryBuilder().where()
                .eq("project_id", new SelectArg(project.getId())).query();
        return infos.isEmpty() ? null : infos.get(0);
    }

    /**
     * Adds text at the end of the log or errors of the project's row, making the row first if
     * there is none.
     */
    private void append(VideoProject project, String text, boolean error) {
        try {
            VideoProjectInfo info = findInfo(project);
            if (info == null) {
                info = new VideoProjectInfo();
                info.setVideoProject(project);
            }
            if (error) {
                String errors = info.getErrorData();
                info.setErrorData(errors == null ? text : errors + text);
            } else {
                String log = info.getLogData();
                info.setLogData(log == null ? text : log + text);
            }
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            Logger.log(e);
        }
    }
}
