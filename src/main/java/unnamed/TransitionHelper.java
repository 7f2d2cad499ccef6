package unnamed;

import android.graphics.Color;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.sql.SQLException;

/**
 * How transition clips look where a clip's picture would be. A transition clip records no look of
 * its own, so every transition shows the same colour and icon.
 */
public class TransitionHelper {
    private static final int TRANSITION_COLOR = Color.BLACK;

    /**
     * The transitions the picker offers: they differ only in length. NONE takes a transition away.
     */
    public enum EffectOption {
        NONE(R.string.transition_none, R.drawable.ic_edit_delete, 0),
        QUICK(R.string.transition_quick, R.drawable.tab_icon_trans, 500),
        NORMAL(R.string.transition_normal, R.drawable.tab_icon_trans, 1000),
        SLOW(R.string.transition_slow, R.drawable.tab_icon_trans, 2000);

        private final int title;
        private final int iconRes;
        private final int duration;

        EffectOption(int title, int iconRes, int duration) {
            this.title = title;
            this.iconRes = iconRes;
            this.duration = duration;
        }

        public int getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * The transition's length in ms; 0 for NONE.
         */
        public int getDuration() {
            return duration;
        }
    }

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

    /**
     * The time in ms a scale mode with its own clock shows at the player time currentTime: its
     * clock starts with the player's.
     */
    public static float getModeTime(ScaleMode scaleMode, long currentTime) {
        return currentTime;
    }

    /**
     * The time in ms on the project's timeline at the player time currentTime: held at the end of
     * the project once playback runs past it.
     */
    public static float getProjectTime(VideoProject project, long currentTime) {
        if (project == null) {
            return currentTime;
        }
        return Math.min(currentTime, project.getDuration());
    }

    /**
     * Puts a new transition clip of duration ms at order in the project; the clips from there on
     * move one place back, and times and frame counts are recounted.
     */
    public static VideoClip createTransition(VideoProject project, int order, int duration) throws SQLException {
        VideoClip transition = new VideoClip();
        transition.setProject(project);
        transition.setType(2);
        transition.setOrder(order);
        transition.setDuration(duration);
        transition.setDao(DatabaseHelper.getInstance().videoClipDao());
        transition.create();
        VideoClipManager.updateClipsOrderAfterClip(project.getClipList(), transition);
        project.refresh();
        VideoClipManager.generateVideoFrames(transition);
        project.recountVideoDurationAndFrames();
        transition.refresh();
        return transition;
    }

    /**
     * Gives the transition clip of the project a new length of duration ms, with frames to match;
     * times and frame counts are recounted.
     */
    public static void insertTransition(VideoProject project, VideoClip transition, int duration) throws SQLException {
        transition.setDuration(duration);
        transition.update();
        VideoClipManager.generateVideoFrames(transition);
        project.refresh();
        project.recountVideoDurationAndFrames();
    }
}
