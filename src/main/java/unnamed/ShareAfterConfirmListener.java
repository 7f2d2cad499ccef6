package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The button of the TikTok dialog: opens TikTok once the video is in the gallery, or TikTok's
 * store page when it is not installed.
 */
class ShareAfterConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    final String filePath;
    final String description;

    ShareAfterConfirmListener(Context context, String filePath, String description) {
        this.context = context;
        this.filePath = filePath;
        this.description = description;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String packageName = ShareIntentHelper.getPrimaryPackage(7);
        if (!ShareIntentHelper.launchPackage(context, packageName, filePath, description)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        }
    }
}
