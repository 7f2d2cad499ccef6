package unnamed;

/**
 * Scales that fit a video into a surface or view without distorting it.
 */
public final class ScaleUtil {

    private ScaleUtil() {
    }

    /**
     * x and y scales, at most 1, that shrink a picture stretched over the whole surface back to
     * the video's own shape, fitted inside: a 1280x720 video on a 1000x1000 surface gives
     * {1, 0.5625}.
     */
    public static float[] fitScale(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {
        float videoRatio = (float) videoWidth / videoHeight;
        float surfaceRatio = (float) surfaceWidth / surfaceHeight;
        if (videoRatio > surfaceRatio) {
            return new float[]{1f, surfaceRatio / videoRatio};
        }
        return new float[]{videoRatio / surfaceRatio, 1f};
    }

    /**
     * The view scales that show a video stretched over a view of the given size in its own shape,
     * fitted inside the view.
     */
    public static float[] calculateScale(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        return fitScale(videoWidth, videoHeight, viewWidth, viewHeight);
    }
}
