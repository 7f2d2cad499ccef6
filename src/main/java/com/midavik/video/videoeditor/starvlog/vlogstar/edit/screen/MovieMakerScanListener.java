/*
 * Media scanner completion callback that keeps an owner reference but ignores the scanned path and
 * URI, doing nothing when a scan finishes.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MovieMakerScanListener  implements MediaScannerConnection.OnScanCompletedListener {
    final Object owner;

    MovieMakerScanListener ( Object owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted( String path,  final Uri uri) {}
}
