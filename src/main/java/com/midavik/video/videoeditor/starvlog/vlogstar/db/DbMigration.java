/*
 * Upgrades the schema step by step from the stored version to the current one. Each version check
 * is cumulative, so an upgrade from version 1 runs all three steps in order, while one from
 * version 2 runs only the steps for 3 and 4. Each step sits in its own try block: an exception is
 * logged, the rest of that step is skipped, and the later steps still run. executeRaw runs the SQL
 * as written, so the DAO that issues a statement does not limit which table it alters.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.midavik.video.videoeditor.starvlog.vlogstar.models.data.db.VideoProjectInfo;

import unnamed.Logger;

public class DbMigration {

    public static void migrate(DatabaseHelper databaseHelper, ConnectionSource connectionSource, long oldVersion, long newVersion) {

        // Version 2 added the project info table and an original_file column on clips.
        if (oldVersion < 2) {
            try {
                TableUtils.createTable(connectionSource, VideoProjectInfo.class);
                // Added as a nullable TEXT column, so existing clip rows get NULL here.
                databaseHelper.videoClipDao().executeRaw("ALTER TABLE `video_clips` ADD COLUMN `original_file` TEXT;");
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        // If, for example, the output_date column already exists, that ALTER fails and none of the
        // later statements in this step run.
        if (oldVersion < 3) {
            try {
                // Project
                databaseHelper.videoClipDao().executeRaw("ALTER TABLE `video_projects` ADD COLUMN `output_date` TEXT;");
                // The DEFAULT fills this column in every existing project row; new rows get it
                // when no value is supplied.
                databaseHelper.videoClipDao().executeRaw("ALTER TABLE `video_projects` ADD COLUMN `bg_color` INTEGER DEFAULT -16777216;");
                // Clip
                databaseHelper.videoClipDao().executeRaw("ALTER TABLE `video_clips` ADD COLUMN `flipped` SMALLINT DEFAULT 0;");
                // Text
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `color_int` INTEGER DEFAULT -1;");
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `outline` SMALLINT DEFAULT 0;");
                // Project info
                databaseHelper.videoClipDao().executeRaw("ALTER TABLE `video_project_info` ADD COLUMN `error_data` TEXT;");
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        // Version 4 adds the text styling and animation columns to subtitle_data; the DEFAULT
        // values give existing subtitles the same settings as a fresh row.
        if (oldVersion < 4) {
            try {
                // Text
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `filled` SMALLINT DEFAULT 0;");
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `glow` SMALLINT DEFAULT 0;");
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `shadow` SMALLINT DEFAULT 0;");
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `alignment` SMALLINT DEFAULT 0;");
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `style` SMALLINT DEFAULT 0;");
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `effect_strength` FLOAT DEFAULT 0.5;");
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `effect_color` INTEGER DEFAULT -16777216;");
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `effect_color_pos` FLOAT DEFAULT 0;");
                databaseHelper.textDao().executeRaw("ALTER TABLE `subtitle_data` ADD COLUMN `animation` SMALLINT DEFAULT 0;");
            } catch (Exception e) {
                Logger.log(e);
            }
        }

    }
}
