/*
 * Registers the "user_configs" shared preferences file with Android's key-value backup so user
 * settings survive a reinstall or a device move. The framework calls onCreate before any backup or
 * restore, and each pass is handed to the base helper, which delegates to the registered
 * preferences helper, then logged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.db;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import unnamed.ErrorReporter;

public class UserInfoBackupAgent extends BackupAgentHelper {

    private static final String PREFS_BACKUP_KEY = "prefs";
    private static final String PREFS = "user_configs";

    @Override
    public void onCreate() {
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, PREFS);
        // Restore finds data by this key, so changing it would stop settings saved under the old
        // key from being restored.
        addHelper(PREFS_BACKUP_KEY, helper);
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        // The base class does the actual backup through the registered helpers; the log line is
        // written only if that returns without an IOException.
        super.onBackup(oldState, data, newState);
        ErrorReporter.log("=========== onBackup");
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        super.onRestore(data, appVersionCode, newState);
        ErrorReporter.log("=========== onRestore");
    }
}
