package unnamed;

import com.j256.ormlite.dao.Dao;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.sql.SQLException;

/**
 * Access to the video_projects table. It keeps no object cache: each lookup reads the stored row
 * into a new instance, so a project read again after an undo shows the restored state.
 */
public class VideoProjectDao {
    private final Dao<VideoProject, Integer> dao;

    public VideoProjectDao(DatabaseHelper helper) throws SQLException {
        dao = helper.getDao(VideoProject.class);
    }

    public Dao<VideoProject, Integer> getDao() {
        return dao;
    }

    /**
     * The same DAO as getDao().
     */
    public Dao<VideoProject, Integer> dao() {
        return dao;
    }

    /**
     * The project with that id, or null if there is none.
     */
    public VideoProject findProjectById(int id) throws SQLException {
        return dao.queryForId(id);
    }
}
