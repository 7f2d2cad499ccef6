package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.PlayerController;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;

/**
 * An editor page that works on the project's timeline: it drives the editor's player controller
 * and belongs to the active project.
 */
public interface TimelineFragment {

    /**
     * The editor's player controller, which holds the player and its timeline.
     */
    default PlayerController getPlayerController() {
        return VideoProjectScope.getInstance().getPlayerController();
    }

    /**
     * The id of the project the page edits: the active one.
     */
    default int getProjectId() {
        return VideoProjectScope.getInstance().getActiveProjectId();
    }
}
