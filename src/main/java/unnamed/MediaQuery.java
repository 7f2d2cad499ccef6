package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Asks the system's media store for the device's videos and pictures, newest first.
 */
public final class MediaQuery {

    private static final String[] VIDEO_COLUMNS = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media._ID
    };

    private static final String[] IMAGE_COLUMNS = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA
    };

    private MediaQuery() {
    }

    /**
     * Columns: file path, duration in milliseconds, id. Null when the store can't be read.
     */
    public static Cursor queryVideos(Context context) {
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_COLUMNS, null, null, MediaStore.Video.Media._ID + " DESC");
    }

    /**
     * Columns: id, file path. Null when the store can't be read.
     */
    public static Cursor queryImages(Context context) {
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_COLUMNS, null, null, MediaStore.Images.Media._ID + " DESC");
    }
}
