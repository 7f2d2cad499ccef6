package unnamed;

import android.graphics.Bitmap;

/**
 * One still picture for PhotoVideoEncoder: the same frame for the whole video.
 */
public class BitmapSource implements PhotoVideoEncoder.FrameSource {
    private final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public Bitmap getFrameAt(int timeMs) {
        return bitmap;
    }
}
