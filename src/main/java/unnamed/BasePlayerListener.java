package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerHost;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoView;

/**
 * Default behaviour: a tap stops playback and every other gesture does nothing. Subclasses
 * override what they need.
 */
public class BasePlayerListener implements VideoView.TouchListener {
    private VideoPlayerHost player;

    public BasePlayerListener(VideoPlayerHost player) {
        this.player = player;
    }

    @Override
    public void onSingleTap() {
        // A null player is ignored.
        final VideoPlayerHost player1 = player;
        if (player1 != null) {
            player1.stopPlayback();
        }
    }

    @Override
    public void onMove(float x, float y) {

    }

    @Override
    public void onDown(float x, float y) {

    }

    @Override
    public void onRotate(float z) {

    }

    @Override
    public void onTilt(float rX, float rY) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onScale(float z) {

    }

    protected VideoPlayerHost getPlayer() {
        return player;
    }
}
