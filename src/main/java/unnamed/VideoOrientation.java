package unnamed;

import android.graphics.Point;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;

/**
 * The app's video settings, one for the whole app: the shapes a project can have with their
 * output sizes, and the export resolution, frame rate and scale mode, whether the pro upgrade is
 * bought and whether the camera may preview in HD.
 */
public class VideoOrientation {

    /**
     * The shape of a project's video, with its output size in pixels.
     */
    public enum Orientation {
        LANDSCAPE(1280, 720),
        PORTRAIT(720, 1280),
        SQUARE(720, 720);

        private final int width;
        private final int height;

        Orientation(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private static VideoOrientation instance;

    private final FilterEffect resolution = FilterEffect.RESOLUTION_720P;
    private final ScaleMode scaleMode = ScaleMode.NONE;
    /**
     * Frames per second of the next export; the save screen sets it before exporting.
     */
    private int frameRate = 30;

    private VideoOrientation() {
    }

    public static synchronized VideoOrientation getInstance() {
        if (instance == null) {
            instance = new VideoOrientation();
        }
        return instance;
    }

    /**
     * Output width (x) and height (y) of a project in the given shape.
     */
    public Point getSize(Orientation orientation) {
        return new Point(orientation.getWidth(), orientation.getHeight());
    }

    public FilterEffect getResolution() {
        return resolution;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Whether the pro upgrade has been bought.
     */
    public boolean isUpgraded() {
        return PurchaseChecker.isProUnlocked(VlogStarApp.getInstance().getAppPreferences());
    }

    /**
     * Low-RAM devices keep the camera preview at SD size.
     */
    public boolean isHdPreviewSupported() {
        return !DeviceUtils.isLowEndDevice(VlogStarApp.getInstance());
    }
}
