package com.midavik.video.videoeditor.starvlog.vlogstar;

import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.sql.SQLException;

import unnamed.Logger;

/**
 * The project the user is working on, shared by the screens that edit, style and save it. The
 * projects screen sets it before opening a project and detaches it before starting a new one.
 * clear() only drops the loaded instance and keeps the project's id, so the next getActiveProject
 * reads the project from the database again (after an undo has rewritten it there).
 */
public class VideoProjectScope {

    private static final VideoProjectScope INSTANCE = new VideoProjectScope();

    /**
     * Id of the active project; 0 when there is none.
     */
    private int activeProjectId;
    private VideoProject activeProject;
    private AudioData activeAudio;
    private PlayerController playerController;

    private VideoProjectScope() {
    }

    public static VideoProjectScope getInstance() {
        return INSTANCE;
    }

    /**
     * The editor's player and timeline controls.
     */
    public synchronized PlayerController getPlayerController() {
        if (playerController == null) {
            playerController = new PlayerController();
        }
        return playerController;
    }

    public synchronized void setActiveProject(Context context, VideoProject project) {
        activeProject = project;
        activeProjectId = project.getId();
    }

    /**
     * The active project, read from the database through the context when only its id is kept.
     * Null when there is none, or when reading it fails (logged).
     */
    public synchronized VideoProject getActiveProject(Context context) {
        if (activeProject == null && activeProjectId != 0) {
            try {
                activeProject = DatabaseHelper.getInstance(context).videoProjectDao().getDao()
                        .queryForId(activeProjectId);
            } catch (SQLException e) {
                Logger.error(e);
            }
        }
        return activeProject;
    }

    /**
     * The active project if its id is projectId (read from the database through the app when only
     * its id is kept), otherwise null.
     */
    public synchronized VideoProject getActiveProject(int projectId) {
        return projectId != 0 && projectId == activeProjectId ? getActiveProject(VlogStarApp.getInstance()) : null;
    }

    /**
     * Id of the active project; 0 when there is none.
     */
    public synchronized int getActiveProjectId() {
        return activeProjectId;
    }

    /**
     * Drops the loaded project but keeps its id.
     */
    public synchronized void clear() {
        activeProject = null;
    }

    /**
     * Leaves the active project: nothing is active afterwards.
     */
    public synchronized void detach(Context context) {
        activeProject = null;
        activeProjectId = 0;
        activeAudio = null;
    }

    /**
     * The sound picked for trimming, or null.
     */
    public synchronized AudioData getActiveAudio() {
        return activeAudio;
    }

    /**
     * Sets the sound the trim page is to edit.
     */
    public synchronized void setActiveAudio(AudioData audio) {
        activeAudio = audio;
    }
}
