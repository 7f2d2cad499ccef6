package unnamed;

import android.media.ExifInterface;
import android.media.MediaActionSound;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files the camera writes: new photo and video files in a folder, the EXIF orientation of a photo,
 * and the sounds that mark a video recording's start and stop.
 */
public class OutputFiles {

    private OutputFiles() {
    }

    /**
     * A new file in the folder, which is created if missing: "IMG_<time>.jpg" for a photo,
     * "VID_<time>.mp4" for a video. Null when the folder can't be created.
     */
    public static File createMediaFile(String directory, boolean photo) {
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, photo ? "IMG_" + time + ".jpg" : "VID_" + time + ".mp4");
    }

    /**
     * The EXIF orientation for a clockwise rotation of 0, 90, 180 or 270 degrees.
     */
    public static int toExifOrientation(int rotation) {
        switch (rotation) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * Plays the system's start and stop sounds of a video recording. The recorder starts a moment
     * after start, so the start sound does not end up in the recording.
     */
    public static class FileSaver {

        private final MediaActionSound sound = new MediaActionSound();

        public FileSaver() {
            sound.load(MediaActionSound.START_VIDEO_RECORDING);
            sound.load(MediaActionSound.STOP_VIDEO_RECORDING);
        }

        public void start() {
            sound.play(MediaActionSound.START_VIDEO_RECORDING);
        }

        public void stop() {
            sound.play(MediaActionSound.STOP_VIDEO_RECORDING);
        }

        /**
         * Frees the sounds; the saver can't play after this.
         */
        public void release() {
            sound.release();
        }
    }
}
