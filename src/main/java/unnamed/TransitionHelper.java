package unnamed;

import android.graphics.Color;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

/**
 * How transition clips look where a clip's picture would be. A transition clip records no look of
 * its own, so every transition shows the same colour and icon.
 */
public class TransitionHelper {
    private static final int TRANSITION_COLOR = Color.BLACK;

    private TransitionHelper() {
    }

    /**
     * The solid colour shown for the transition clip, as a colour int.
     */
    public static int getColor(VideoClip clip) {
        return TRANSITION_COLOR;
    }

    /**
     * The same as getColor.
     */
    public static int getTransitionColor(VideoClip clip) {
        return getColor(clip);
    }

    /**
     * The drawable id of the transition clip's icon.
     */
    public static int getTransitionIcon(VideoClip clip) {
        return R.drawable.tab_icon_trans;
    }
}
