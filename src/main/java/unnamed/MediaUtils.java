package unnamed;

import android.media.MediaMetadataRetriever;

/**
 * Reads what a video file says about itself.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * The rotation in degrees the file asks players to show it at (0, 90, 180 or 270); 0 when the
     * file has none or cannot be read.
     */
    public static int getVideoRotation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return rotation != null ? Integer.parseInt(rotation) : 0;
        } catch (RuntimeException e) {
            Logger.logException(e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
