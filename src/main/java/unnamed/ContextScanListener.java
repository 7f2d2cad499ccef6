/*
 * Waits for a media scan of one file to finish, then launches the activity described by the stored
 * ResolveInfo through ShareIntentHelper.launchActivityInternal. The scanned path and URI are both
 * ignored, so the app opens only after the scan completes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class ContextScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final Context context;
    final ResolveInfo resolveInfo;

    ContextScanListener(Context context, ResolveInfo resolveInfo) {
        this.context = context;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        ShareIntentHelper.launchActivityInternal(context, resolveInfo);
    }
}
