package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's runtime permissions: camera, microphone and storage. The projects screen asks for all
 * of them with request code 3; the other screens check the ones they need. It also restores the
 * backed-up settings on the projects screen's start.
 */
public final class Permissions {

    /** Request code of the request made by request; ProjectsActivity handles its result. */
    private static final int REQUEST_CODE = 3;

    private static final String[] ALL = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] RECORDING = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    private Permissions() {
    }

    private static boolean granted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether every permission the app asks for is held.
     */
    public static boolean hasAll(Context context) {
        return granted(context, ALL);
    }

    public static boolean hasRequiredPermissions(Context context) {
        return hasAll(context);
    }

    /**
     * Whether the media on the device can be read and files written.
     */
    public static boolean hasPermissions(Context context) {
        return granted(context, STORAGE);
    }

    /**
     * Whether the camera can record video with sound.
     */
    public static boolean areGranted(Context context) {
        return granted(context, RECORDING);
    }

    public static boolean hasCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean canRecordAudio(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Asks for the permissions not held yet. The answer comes to the activity's
     * onRequestPermissionsResult with request code 3.
     */
    public static void request(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : ALL) {
            if (!granted(activity, permission)) {
                missing.add(permission);
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * True when the request was answered and every permission in it was granted; an interrupted
     * request comes with no results and counts as refused.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the answer to a request. When a permission was refused with "don't ask again", the
     * system no longer shows the request, so the app's settings page is opened for the user to
     * grant it there; the screens check the permissions again when they resume.
     */
    public static void handleResult(Activity activity, int[] grantResults) {
        if (grantResults.length == 0 || allGranted(grantResults)) {
            return;
        }
        for (String permission : ALL) {
            if (!granted(activity, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                return;
            }
        }
    }

    /**
     * On an install whose user has not added a clip yet, asks the backup service to restore the
     * preferences backed up by UserInfoBackupAgent, so a returning user gets the settings back.
     */
    public static void restoreBackup(Context context, AppPreferences preferences) {
        if (!preferences.isOldUser()) {
            new BackupManager(context).requestRestore(new RestoreObserver() {
                @Override
                public void restoreFinished(int error) {
                    ErrorReporter.log("restore finished with " + error);
                }
            });
        }
    }

    /**
     * Clips already in the database make the user an old one, also when they were added before
     * the first-clip flag was kept.
     */
    public static void restoreState(AppPreferences preferences) {
        if (preferences.isOldUser()) {
            return;
        }
        try {
            if (DatabaseHelper.getInstance().videoClipDao().countOf() > 0) {
                preferences.setFirstClipAdded(true);
            }
        } catch (SQLException e) {
            Logger.logException(e);
        }
    }
}
