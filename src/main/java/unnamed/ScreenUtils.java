package unnamed;

import android.content.res.Resources;

/**
 * Sizes in screen pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Density-independent pixels to pixels at the screen's density, rounded.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
