/*
 * Receives touch gestures from a video view for a player host. A single tap stops playback on that
 * host, and every other gesture is ignored. Subclasses override only the gestures they handle and
 * reach the host through getPlayer().
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerHost;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoView;

public class BasePlayerListener implements VideoView.TouchListener {
    private VideoPlayerHost player;

    public BasePlayerListener(VideoPlayerHost player) {
        this.player = player;
    }

    @Override
    public void onSingleTap() {
        // The field is read once, so the null check and the call use the same reference.
        final VideoPlayerHost host = player;
        if (host != null) {
            host.stopPlayback();
        }
    }

    @Override
    public void onMove(float deltaX, float deltaY) {

    }

    @Override
    public void onDown(float x, float y) {

    }

    @Override
    public void onRotate(float degrees) {

    }

    @Override
    public void onTilt(float deltaX, float deltaY) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onScale(float factor) {

    }

    protected VideoPlayerHost getPlayer() {
        return player;
    }
}
