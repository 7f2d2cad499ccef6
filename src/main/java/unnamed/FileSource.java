package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.IOException;

/**
 * The frames of an animated GIF file for PhotoVideoEncoder; the video lasts one loop of the
 * animation.
 */
public class FileSource implements PhotoVideoEncoder.FrameSource {
    private final Movie movie;
    private final Bitmap frame;

    public FileSource(String file) throws IOException {
        movie = Movie.decodeFile(file);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            throw new IOException("Cannot decode animation " + file);
        }
        frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
    }

    @Override
    public int getWidth() {
        return movie.width();
    }

    @Override
    public int getHeight() {
        return movie.height();
    }

    @Override
    public int getDuration() {
        return movie.duration();
    }

    /**
     * Draws the animation at the time into one reused bitmap, which the next call overwrites.
     */
    @Override
    public Bitmap getFrameAt(int timeMs) {
        frame.eraseColor(0);
        movie.setTime(timeMs);
        movie.draw(new Canvas(frame), 0, 0);
        return frame;
    }
}
