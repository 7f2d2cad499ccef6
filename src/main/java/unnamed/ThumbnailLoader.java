package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import java.io.File;

/**
 * Decodes thumbnail files into image views, keeping what it decodes in ThumbnailCache.
 */
public class ThumbnailLoader {

    private ThumbnailLoader() {
    }

    /**
     * Decodes file off the main thread and shows it in view, unless view was given to another
     * project meanwhile: a row's view carries its project id as tag.
     */
    public static void load(int projectId, File file, ImageView view) {
        TaskRunner.execute(new BackgroundTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return decode(file.getAbsolutePath());
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null && Integer.valueOf(projectId).equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Shows the picture of path in view at once, turned clockwise by rotationAngle degrees and
     * mirrored when flipped. Returns false when the file gives no picture.
     */
    public static boolean load(String path, ImageView view, int rotationAngle, boolean flipped) {
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            return false;
        }
        if (rotationAngle != 0 || flipped) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);
            if (flipped) {
                matrix.postScale(-1, 1);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        view.setImageBitmap(bitmap);
        return true;
    }

    /**
     * The cached picture of path, or the file decoded and cached; null when there is no path (a
     * clip whose video gave no thumbnail) or the file can't be decoded.
     */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        ThumbnailCache cache = ThumbnailCache.getInstance();
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
