package com.midavik.video.videoeditor.starvlog.vlogstar;

import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new app with new files, but the database helper and the project
 * scope are singletons kept in static fields: tests drop them after each run.
 */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static void reset() throws Exception {
        VideoProjectScope.getInstance().detach(org.robolectric.RuntimeEnvironment.getApplication());
        Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        DatabaseHelper helper = (DatabaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
        }
        instance.set(null, null);
        // The DAOs keep read objects in ORMLite's one static cache, whose rows hold the old database.
        com.j256.ormlite.dao.BaseDaoImpl.clearAllInternalObjectCaches();
    }
}
