/*
 * Builds cursors for project listings: one wraps a raw cursor so that lookups of "_id" fall back
 * to its "id" column, and the other creates an OrmLite cursor loader that runs a prepared project
 * query through the shared database helper's project DAO.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.db;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.android.apptools.OrmLiteCursorLoader;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

public class CursorBuilder {

    public static Cursor getNoIdCursor(Cursor baseCursor) {
        // If the cursor has no "id" column this is -1, and the wrapper then also answers -1 for
        // "_id".
        int indexId = baseCursor.getColumnIndex("id");
        return new NoIdCursorWrapper(baseCursor, indexId);
    }

    public static OrmLiteCursorLoader<VideoProject> projects(PreparedQuery<VideoProject> preparedQuery) throws Exception{
        Context context = VlogStarApp.getInstance();
        Dao dao = DatabaseHelper.getInstance().videoProjectDao().dao();
        return new OrmLiteCursorLoader<>(context, dao, preparedQuery);
    }

}
