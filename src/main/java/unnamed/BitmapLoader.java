package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Reads pictures from files at a size fit for video, turned and mirrored as asked.
 */
public final class BitmapLoader {

    /**
     * The longest side a loaded picture keeps at most; larger pictures are read scaled down by
     * powers of two, e.g. a 4000x3000 photo is read as 1000x750.
     */
    private static final int MAX_SIZE = 1920;

    private BitmapLoader() {
    }

    /**
     * Reads the picture at path, turned upright after its EXIF orientation when upright is true.
     */
    public static Bitmap loadBitmap(String path, boolean upright) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode picture " + path);
        }
        if (upright) {
            bitmap = transform(bitmap, exifRotation(path), false);
        }
        return bitmap;
    }

    /**
     * The middle square of the picture, for square recordings, e.g. 1080x1080 out of 1920x1080.
     */
    public static Bitmap applyTransform(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
    }

    /**
     * Shows the picture at path in the view, turned by rotation degrees and mirrored left to right
     * when flipHorizontal. False when the picture can't be read; the view is left as it was.
     */
    public static boolean load(String path, ImageView view, int rotation, boolean flipHorizontal) {
        try {
            Bitmap bitmap = loadBitmap(path, true);
            view.setImageBitmap(transform(bitmap, rotation, flipHorizontal));
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.error(e);
            return false;
        }
    }

    private static int sampleSize(int width, int height) {
        int sampleSize = 1;
        while (Math.max(width, height) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static int exifRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.warning(e);
            return 0;
        }
    }

    private static Bitmap transform(Bitmap bitmap, int rotation, boolean flipHorizontal) {
        if (rotation % 360 == 0 && !flipHorizontal) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (flipHorizontal) {
            matrix.postScale(-1f, 1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
