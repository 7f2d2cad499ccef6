package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

/**
 * Checks the screens make before they start a feature: free storage, network, platform level,
 * and the pixel sizes of their widgets.
 */
public final class FeatureGate {

    private FeatureGate() {
    }

    public static int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int toPx(int dp) {
        return ScreenUtils.dpToPx(dp);
    }

    /**
     * Megabytes free where the projects are kept, rounded down.
     */
    public static long getFreeSpace() {
        return (long) StorageUtils.getFreeSpaceMb();
    }

    public static double getFreeSpaceMb() {
        return StorageUtils.getFreeSpaceMb();
    }

    public static double getAvailableSpaceMb() {
        return StorageUtils.getFreeSpaceMb();
    }

    /**
     * Whether the platform has what the player's optional GL drawing needs: Lollipop or later.
     */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The app's version name as the manifest gives it.
     */
    public static String getAppVersion() {
        VlogStarApp app = VlogStarApp.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            return "";
        }
    }

    /**
     * Goes on with a paid feature (actions.onPrimaryAction) at once when available is true or the
     * feature is unlocked. Otherwise a dialog offers to use it anyway (onPrimaryAction), to share
     * the app to unlock it (onSecondaryAction) or to leave it (onConfirmed). The primary,
     * secondary and confirmed names reach implementations of either naming.
     */
    public static void request(Context context, AppPreferences preferences, ToolSource feature,
                               DialogHelper.DialogActions actions, boolean available) {
        if (available || PurchaseChecker.isUnlocked(preferences, feature.name())) {
            actions.onPrimaryAction();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.sound_style_locked_title)
                .setMessage(R.string.sound_style_locked_message)
                .setPositiveButton(R.string.sound_style_locked_use, (dialog, which) -> actions.onPrimaryAction())
                .setNegativeButton(R.string.sound_style_locked_share, (dialog, which) -> actions.onSecondaryAction())
                .setNeutralButton(R.string.sound_style_locked_later, (dialog, which) -> actions.onConfirmed())
                .show();
    }
}
