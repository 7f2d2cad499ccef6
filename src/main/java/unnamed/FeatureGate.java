package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;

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
}
