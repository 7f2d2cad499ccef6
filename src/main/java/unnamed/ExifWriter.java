package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Sets EXIF attributes of a JPEG file: set them, then {@link #save()} writes them into the file.
 */
public class ExifWriter {
    private final ExifInterface exif;

    public ExifWriter(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    /**
     * Sets a tag (e.g. "Orientation") to a value; null removes it.
     */
    public void setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
    }

    public void save() throws IOException {
        exif.saveAttributes();
    }
}
