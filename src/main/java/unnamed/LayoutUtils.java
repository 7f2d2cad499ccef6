package unnamed;

import android.graphics.Point;

/**
 * Sizes of the videos the app writes.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /**
     * The output size for a resolution of width x height in the project's shape: the long side
     * across for landscape, down for portrait, the short side both ways for square. For example
     * 1280x720 gives 720x1280 in portrait and 720x720 in square.
     */
    public static Point computeOutputSize(int width, int height, VideoOrientation.Orientation orientation, ScaleMode scaleMode) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        switch (orientation) {
            case LANDSCAPE:
                return new Point(longSide, shortSide);
            case PORTRAIT:
                return new Point(shortSide, longSide);
            default:
                return new Point(shortSide, shortSide);
        }
    }
}
