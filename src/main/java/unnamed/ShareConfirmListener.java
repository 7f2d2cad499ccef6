package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The OK button of the dialog offering a missing share app: opens the app's store page, where it
 * can be installed.
 */
class ShareConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String packageName;

    ShareConfirmListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ShareIntentHelper.openMarket(activity, packageName);
        }
    }
}
