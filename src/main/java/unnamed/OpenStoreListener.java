package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The button of the Snapchat-unavailable dialog: opens Snapchat's store page.
 */
class OpenStoreListener implements DialogInterface.OnClickListener {
    final Activity activity;

    OpenStoreListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareIntentHelper.openMarket(activity, ShareIntentHelper.getPrimaryPackage(6));
    }
}
