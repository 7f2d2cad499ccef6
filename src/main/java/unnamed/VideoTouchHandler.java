package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerHost;

/**
 * A player's touch listener in the terms of a tool that works on the picture: a finger goes
 * down and up, drags, and taps at a point; pinches and turns arrive as onScale and onRotate. A
 * tap stops playback unless the tool overrides onTap.
 */
public abstract class VideoTouchHandler extends BasePlayerListener {

    private float downX;
    private float downY;
    private boolean moved;

    public VideoTouchHandler(VideoPlayerHost player) {
        super(player);
    }

    @Override
    public void onDown(float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        onTouchDown(x, y);
    }

    @Override
    public void onMove(float dx, float dy) {
        moved = true;
        onDrag(dx, dy);
    }

    /**
     * A release with no drag since the finger went down is a tap at the point it
     * went down.
     */
    @Override
    public void onRelease() {
        onTouchUp();
        if (!moved) {
            onTapAt(downX, downY);
        }
    }

    @Override
    public void onSingleTap() {
        onTap();
    }

    public void onTouchDown(float x, float y) {
    }

    public void onTouchUp() {
    }

    /**
     * The picture was dragged by dx, dy.
     */
    public void onDrag(float dx, float dy) {
    }

    /**
     * The picture was tapped at x, y, where the finger went down.
     */
    public void onTapAt(float x, float y) {
    }

    /**
     * Stops playback.
     */
    public void onTap() {
        super.onSingleTap();
    }
}
