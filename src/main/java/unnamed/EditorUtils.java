package unnamed;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

/**
 * Dialogs the editor's tool pages share.
 */
public final class EditorUtils {

    private EditorUtils() {
    }

    /**
     * Lets a premium tool run: when the billing manager says premium, listener.onUnlocked runs at
     * once; otherwise a dialog offers the upgrade. Upgrade reaches listener.onUpgrade; Cancel leaves
     * the tool locked (listener.onClosed is for a rewarded ad closing, which this dialog doesn't
     * show, and the editor runs the tool after it). message may be null for the general text.
     */
    public static void showUnlockDialog(Activity activity, PurchaseChecker billingManager,
                                        String message, DialogHelper.UnlockListener listener,
                                        boolean cancelable) {
        if (PremiumChecker.hasPremium(billingManager)) {
            listener.onUnlocked();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tools_unlock_title)
                .setMessage(message != null ? message : activity.getString(R.string.tools_unlock_message))
                .setPositiveButton(R.string.tools_unlock_upgrade, (dialog, which) -> listener.onUpgrade())
                .setNegativeButton(R.string.cancel_dialog_button, null)
                .setCancelable(cancelable)
                .show();
    }
}
