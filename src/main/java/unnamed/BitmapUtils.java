package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Small operations on camera bitmaps.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap flipped left to right, as a front camera's preview shows it; null stays null (no
     * frame could be read).
     */
    public static Bitmap mirror(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
