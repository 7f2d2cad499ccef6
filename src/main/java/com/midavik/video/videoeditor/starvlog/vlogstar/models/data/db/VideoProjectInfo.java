/*
 * ORMLite entity for the table video_project_info, holding log and error text linked to one
 * VideoProject through the project_id foreign column. Extending BaseDaoEnabled lets an instance
 * save or refresh itself once its DAO is set.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.models.data.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

@DatabaseTable(tableName = "video_project_info")
public class VideoProjectInfo extends BaseDaoEnabled<VideoProjectInfo, Integer> {
    @DatabaseField(columnName = "error_data", dataType = DataType.STRING)
    private String errorData;
    /**
     * Assigned by the database on insert; a new object keeps 0 until then.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "log_data", dataType = DataType.STRING)
    private String logData;
    /**
     * foreignAutoRefresh loads the full VideoProject whenever this row is read, not just its id.
     */
    @DatabaseField(columnName = "project_id", foreign = true, foreignAutoRefresh = true)
    private VideoProject videoProject;

    public VideoProjectInfo() {
    }

    public String getErrorData() {
        return this.errorData;
    }

    public String getLogData() {
        return this.logData;
    }

    public void setErrorData(String errorData) {
        this.errorData = errorData;
    }

    public void setLogData(String logData) {
        this.logData = logData;
    }

    public void setVideoProject(VideoProject videoProject) {
        this.videoProject = videoProject;
    }

    /**
     * Copies the DAO and the log text into a record for another project. errorData is not carried
     * over, and id stays 0, so creating this object inserts a new row.
     */
    public VideoProjectInfo(VideoProjectInfo videoProjectInfo, VideoProject videoProject) {
        setDao(videoProjectInfo.getDao());
        this.videoProject = videoProject;
        this.logData = videoProjectInfo.getLogData();
    }
}
