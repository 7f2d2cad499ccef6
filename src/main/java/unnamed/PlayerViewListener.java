/*
 * Extends the base touch handling so gestures edit the text render's selected frame. A single tap
 * stops playback only when no frame state is selected. onDown records whether the selected frame
 * is unlocked, and onMove queues a move only while that flag holds, so a drag that began on a
 * locked frame does nothing. Rotate and scale are queued whenever a texture render exists. All
 * three edits run as tasks passed to the surface view's queueEvent.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerHost;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoView;

public class PlayerViewListener extends BasePlayerListener {
    /**
     * Updated on each onDown that finds a frame state; otherwise it keeps its value from the
     * previous gesture.
     */
    private boolean frameReady;

    public PlayerViewListener(VideoPlayerHost player) {
        super(player);
    }

    @Override
    public void onSingleTap() {
        // Any getter in the chain can return null, so each level is checked before it is used.
        VideoView view = getPlayer() != null ? getPlayer().getSurfaceView() : null;
        if (getPlayer() != null) {
            if (view != null) {
                if (view.getTextureRender() != null) {
                    if (view.getTextureRender().getTextRender() != null) {
                        // A tap while a frame is selected leaves playback running.
                        if (view.getTextureRender().getTextRender().getFrameState() == null) {
                            super.onSingleTap();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMove(final float deltaX, final float deltaY) {
        if (getPlayer() != null) {
            if (getPlayer().getSurfaceView() != null) {
                if (getPlayer().getSurfaceView().getTextureRender() != null) {
                    if (getPlayer().getSurfaceView().getTextureRender().getTextRender() != null) {
                        FrameState frameState = getPlayer().getSurfaceView().getTextureRender().getTextRender().getFrameState();
                        if (frameState != null) {
                            // The move is ignored unless the last onDown saw an unlocked frame.
                            if (frameReady) {
                                getPlayer().getSurfaceView().queueEvent(new SelectionMoveTask(this, deltaX, deltaY));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDown(float x, float y) {
        VideoView view = getPlayer() != null ? getPlayer().getSurfaceView() : null;
        if (getPlayer() != null) {
            if (view != null) {
                if (view.getTextureRender() != null) {
                    if (view.getTextureRender().getTextRender() != null) {
                        FrameState frameState = view.getTextureRender().getTextRender().getFrameState();
                        if (frameState != null) {
                            // For example, a locked frame sets this to false, so the following
                            // onMove calls queue nothing.
                            frameReady = !frameState.isLocked();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRotate(final float degrees) {
        if (getPlayer() != null) {
            if (getPlayer().getSurfaceView() != null) {
                if (getPlayer().getSurfaceView().getTextureRender() != null) {
                    // Unlike onMove, this does not check the text render, the frame state or the
                    // lock flag.
                    getPlayer().getSurfaceView().queueEvent(new SelectionRotateTask(this, degrees));
                }
            }
        }
    }

    @Override
    public void onScale(final float factor) {
        if (getPlayer() != null) {
            if (getPlayer().getSurfaceView() != null) {
                if (getPlayer().getSurfaceView().getTextureRender() != null) {
                    getPlayer().getSurfaceView().queueEvent(new SelectionScaleTask(this, factor));
                }
            }
        }
    }
}
