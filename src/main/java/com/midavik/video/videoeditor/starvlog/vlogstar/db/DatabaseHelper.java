/*
 * Singleton SQLite helper for the app's main database, built on OrmLite. It creates all six entity
 * tables on first install and hands upgrades to DbMigration. Each DAO is built lazily on first
 * request under the instance lock and kept in a field until close() clears it, so the next
 * accessor call builds a fresh one. Most entity DAOs have OrmLite's object cache switched on, so
 * repeated lookups by id can return the same object.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.models.data.db.VideoProjectInfo;

import java.sql.SQLException;

import unnamed.Database;
import unnamed.Logger;
import unnamed.VideoProjectDao;
import unnamed.VideoProjectInfoDao;

public class DatabaseHelper
        extends OrmLiteSqliteOpenHelper
        implements Database {

    private static final String DATABASE_NAME = "main.db";
    /**
     * Raising this triggers onUpgrade; DbMigration has one step for each version below this one,
     * so a new version needs a matching step there.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * helper to another thread.
     */
    private static volatile DatabaseHelper sInstance = null;

    private VideoProjectDao videoProjectDao;
    private VideoProjectInfoDao videoProjectInfoDao;
    private Dao<VideoClip, Integer> videoClipDao;
    private Dao<VideoFrame, Integer> videoFrameDao;
    private Dao<SubtitleData, Integer> subtitleDao;
    private Dao<AudioData, Integer> audioDao;

    private DatabaseHelper(Context context) {
        // The application context is used so the singleton does not keep an activity or other
        // short-lived context alive.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Falls back to the application singleton as context; the Context overload is the preferred
     * entry.
     */
    @Deprecated
    public static DatabaseHelper getInstance() {
        return getInstance(VlogStarApp.getInstance());
    }

    public static DatabaseHelper getInstance(Context context) {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating a helper.
        if (sInstance == null) {
            synchronized (DatabaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new DatabaseHelper(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Builds the audio DAO on first use with object caching enabled; later calls return the same
     * DAO until close().
     */
    public synchronized Dao<AudioData, Integer> audioDao() throws SQLException {
        if (audioDao == null) {
            audioDao = getDao(AudioData.class);
            audioDao.setObjectCache(true);
        }

        return audioDao;
    }

    /**
     * The DAO fields are cleared after the connection closes so that no DAO tied to the closed
     * connection is handed out again.
     */
    @Override
    public void close() {
        super.close();
        videoProjectDao = null;
        videoClipDao = null;
        videoFrameDao = null;
        subtitleDao = null;
        audioDao = null;
        videoProjectInfoDao = null;
    }

    /**
     * Runs only when no database file exists, so it creates every table at the current schema
     * directly and no migration step runs. A failure is logged and rethrown unchecked, because
     * this override cannot throw SQLException.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Logger.log("onCreate");
            TableUtils.createTable(connectionSource, VideoProject.class);
            TableUtils.createTable(connectionSource, VideoClip.class);
            TableUtils.createTable(connectionSource, VideoFrame.class);
            TableUtils.createTable(connectionSource, SubtitleData.class);
            TableUtils.createTable(connectionSource, AudioData.class);
            TableUtils.createTable(connectionSource, VideoProjectInfo.class);
        } catch (SQLException e) {
            Logger.log(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        DbMigration.migrate(this, connectionSource, oldVersion, newVersion);
    }

    @Override
    public synchronized VideoProjectInfoDao projectInfoDao() {
        if (videoProjectInfoDao == null) {
            try {
                videoProjectInfoDao = new VideoProjectInfoDao(this);
            } catch (SQLException e) {
                Logger.log(e);
            }
        }

        return videoProjectInfoDao;
    }

    /**
     * Despite its name this returns the SubtitleData DAO, which the migrations use for the
     * subtitle_data table.
     */
    public synchronized Dao<SubtitleData, Integer> textDao() throws SQLException {
        if (subtitleDao == null) {
            subtitleDao = getDao(SubtitleData.class);
            subtitleDao.setObjectCache(true);
        }

        return subtitleDao;
    }

    public synchronized Dao<VideoClip, Integer> videoClipDao() throws SQLException {
        if (videoClipDao == null) {
            videoClipDao = getDao(VideoClip.class);
            videoClipDao.setObjectCache(true);
        }

        return videoClipDao;
    }

    public synchronized Dao<VideoFrame, Integer> videoFrameDao() throws SQLException {
        if (videoFrameDao == null) {
            videoFrameDao = getDao(VideoFrame.class);
            videoFrameDao.setObjectCache(true);
        }

        return videoFrameDao;
    }

    /**
     * Wraps the helper in the project DAO class; no object-cache setting is applied here, unlike
     * the plain entity DAOs.
     */
    public synchronized VideoProjectDao videoProjectDao() throws SQLException {
        if (videoProjectDao == null) {
            videoProjectDao = new VideoProjectDao(this);
        }

        return videoProjectDao;
    }

}
