/*
 * Waits for a media scan of one file to finish, then hands the scanned file's URI and the stored
 * activity to ShareIntentHelper's upload method. The path argument is ignored.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class ActivityScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final Activity activity;

    ActivityScanListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        ShareIntentHelper.uploadToYoutubeInternal(activity, uri);
    }
}
