package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * What the device can do, and whether the watermark is left off the next export.
 */
public final class DeviceUtils {

    /** Preferences file of the app's settings, the one UserInfoBackupAgent backs up. */
    private static final String PREFS_NAME = "user_configs";

    /** Set when the user earned an export without the watermark. */
    private static final String KEY_WATERMARK_REMOVED = "watermark_removed";

    private DeviceUtils() {
    }

    /**
     * Whether the system counts the device as a low-RAM one.
     */
    public static boolean isLowEndDevice(Context context) {
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.isLowRamDevice();
    }

    /**
     * Whether exports can run at full quality; low-end devices use the exporter's compatibility
     * mode.
     */
    public static boolean isCapable(Context context) {
        return !isLowEndDevice(context);
    }

    public static boolean isWatermarkRemoved(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_WATERMARK_REMOVED, false);
    }

    /**
     * Leaves the watermark off the next export.
     */
    public static void setWatermarkRemoved(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_WATERMARK_REMOVED, true).apply();
    }

    /**
     * Puts the watermark back on; a removal covers one export.
     */
    public static void clearWatermarkRemoval(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(KEY_WATERMARK_REMOVED).apply();
    }
}
