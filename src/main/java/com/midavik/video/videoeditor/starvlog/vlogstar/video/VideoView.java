package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

/**
 * The GL surface the editor's preview plays on. Its ClipPlayer plays the clips onto a texture and
 * its PreviewRenderer draws each frame with the project's filter, frame, texts and overlay. Work
 * on the player and the renderer goes to the GL thread as queued tasks; what listeners hear is
 * posted back to the UI thread. A paused view still shows the current frame.
 */
public class VideoView extends GLSurfaceView implements ClipPlayer.Listener {

    /**
     * Gestures on the picture. Moves and tilts are deltas in pixels, rotations in degrees, scales
     * as factors.
     */
    public interface TouchListener {
        void onSingleTap();

        void onMove(float deltaX, float deltaY);

        void onDown(float x, float y);

        void onRotate(float degrees);

        void onTilt(float deltaX, float deltaY);

        void onRelease();

        void onScale(float factor);

        /**
         * Any finger going down on the picture.
         */
        default void onVideoTouched() {
        }
    }

    /**
     * Hears that a clip switch has been carried out.
     */
    public interface ClipSwitchCallback {
        void onClipSwitched();
    }

    /**
     * Hears the surface's state, on the UI thread.
     */
    public interface Listener {
        /**
         * The surface is set up and the first clip opened.
         */
        void onReady();

        /**
         * Setup is done and the view plays by itself (auto play).
         */
        void onDone();

        void onSizeChanged(int width, int height);

        /**
         * The last clip played to its end.
         */
        void onCompleted();

        void onSeekComplete();

        /**
         * The view starts switching to the next clip by itself.
         */
        void onSwitchStarted();
    }

    /**
     * The drawing area: its size, the padding kept around the picture and the colour behind it.
     */
    public static class Viewport {
        int width;
        int height;
        int padding;
        int color = Color.BLACK;

        public void set(int width, int height, int padding) {
            this.width = width;
            this.height = height;
            this.padding = padding;
        }

        public void set(int color) {
            this.color = color;
        }
    }

    final Object lock = new Object();
    final PreviewRenderer glRenderer;
    final ClipPlayer mediaPlayer;
    final Viewport viewport = new Viewport();
    SurfaceTexture surfaceTexture;
    SurfaceTexture overlayTexture;
    ClipSwitchCallback switchCallback;
    Listener listener;
    SubtitleData currentSubtitle;
    /**
     * Frames are drawn while playing; paused asks the draw loop to pause the media once it has
     * drawn a frame, mediaPaused records that it did.
     */
    volatile boolean playing;
    volatile boolean paused;
    volatile boolean mediaPaused;
    boolean autoPlay;
    boolean featureFlag;
    boolean looping;
    boolean loopClip;
    boolean muted;
    int surfaceWidth;
    int surfaceHeight;
    int backgroundColor = Color.BLACK;
    private TouchListener touchListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private float lastAngle;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glRenderer = new PreviewRenderer(context);
        mediaPlayer = new ClipPlayer(glRenderer);
        mediaPlayer.setListener(this);
        setEGLContextClientVersion(2);
        setRenderer(new VideoRenderer(this));
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onSingleTap();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (touchListener != null) {
                    touchListener.onScale(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Plays again from the first clip after the last, or with loopClip the current clip again.
     */
    public void setLooping(boolean looping, boolean loopClip) {
        this.looping = looping;
        this.loopClip = loopClip;
    }

    public ClipPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public PreviewRenderer getRenderer() {
        return glRenderer;
    }

    /**
     * The project's renderer, with its text layer; null until a project is given.
     */
    public unnamed.VideoRenderer getTextureRender() {
        return glRenderer.getTextureRender();
    }

    public void setVideoTouchEventListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setVideoClipSwitcherListener(ClipSwitchCallback switchCallback) {
        this.switchCallback = switchCallback;
    }

    /**
     * Plays project; its background colour fills the space around the picture.
     */
    public void setProject(VideoProject project) {
        backgroundColor = project.getBackgroundColor();
        viewport.set(backgroundColor);
        queueEvent(new SetProjectTask(this, project));
        queueEvent(() -> mediaPlayer.setProject(project));
    }

    /**
     * Plays just clip: the player's list becomes that clip.
     */
    public void setClip(VideoClip clip) {
        queueEvent(() -> {
            for (VideoClip old : new java.util.ArrayList<>(mediaPlayer.getClips())) {
                mediaPlayer.removeClip(old);
            }
            mediaPlayer.addClip(clip);
            updateLayout();
        });
    }

    /**
     * Opens the clips again (true) or stops the media and drops the overlay (false).
     */
    public void setMediaEnabled(boolean enabled) {
        queueEvent(new ToggleMediaTask(this, enabled));
    }

    /**
     * Whether the filter, frame and text layers are drawn.
     */
    public void setFilterEnabled(boolean enabled) {
        queueEvent(new ApplyEnabledTask(this, enabled));
    }

    public void setOverlayVisible(boolean visible) {
        queueEvent(new ApplyValueTask(this, visible));
    }

    public void setMirror(boolean mirror) {
        queueEvent(new SetEnabledTask(this, mirror));
    }

    public void setFilter(unnamed.GlFilter filter) {
        queueEvent(() -> glRenderer.setFilter(filter));
    }

    /**
     * Hides the video layer (the background, frame and texts stay) or shows it again.
     */
    public void setShowVideo(boolean show) {
        queueEvent(() -> {
            if (glRenderer.getTextureRender() != null) {
                glRenderer.getTextureRender().setRenderEnabled(show);
            }
        });
    }

    /**
     * Frees the text textures; they are made again when the texts are drawn next.
     */
    public void releaseTextures() {
        if (glRenderer.getTextureRender() != null) {
            queueEvent(new ReleaseTask(this));
        }
    }

    public void play() {
        paused = false;
        playing = true;
        glRenderer.setPlaying(true);
        queueEvent(() -> {
            mediaPlayer.setMuted(muted);
            mediaPlayer.start();
        });
        post(new StartHandlerTask(this));
    }

    public void pause() {
        playing = false;
        glRenderer.setPlaying(false);
        queueEvent(mediaPlayer::pause);
        post(new StopHandlerTask(this));
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        queueEvent(() -> mediaPlayer.setMuted(muted));
    }

    /**
     * Shows the current frame: the next drawn frame pauses the media again.
     */
    public void refresh() {
        queueEvent(new RefreshViewTask(this));
    }

    /**
     * On the GL thread: plays the media until one frame is drawn.
     */
    void refreshView() {
        if (playing && !paused) {
            return;
        }
        paused = true;
        playing = true;
        mediaPlayer.setMuted(true);
        mediaPlayer.start();
    }

    /**
     * Puts to in place of from and moves to position in it, as one switch.
     */
    public void replaceClip(VideoClip from, VideoClip to, int position) {
        queueEvent(new ApplyClipSwitchTask(this, true, from, to, position));
    }

    /**
     * Moves on from one clip to the next and to position in it.
     */
    public void switchClip(VideoClip from, VideoClip to, int position) {
        if (surfaceTexture == null) {
            // No surface yet, so nothing to draw: the media moves on to the clip all the same.
            queueEvent(() -> {
                mediaPlayer.addClip(to);
                mediaPlayer.seekTo(position);
                if (switchCallback != null) {
                    switchCallback.onClipSwitched();
                }
            });
            return;
        }
        queueEvent(new SwitchClipTask(this, from, to, position));
    }

    /**
     * On the GL thread: opens to, removing from first when switching.
     */
    void applyClipSwitch(VideoClip from, VideoClip to, boolean switching) {
        new ApplyClipSwitchTask(this, switching, from, to, 0).run();
    }

    /**
     * On the GL thread: fits the current clip into the surface.
     */
    void updateLayout() {
        VideoClip clip = mediaPlayer.getCurrentClip();
        if (clip != null && glRenderer.getTextureRender() != null && surfaceWidth > 0) {
            glRenderer.getTextureRender().applyClipScale(clip, surfaceWidth, surfaceHeight);
        }
    }

    /**
     * The subtitle shown now; the subtitle callback hears each new one.
     */
    public void setCurrentSubtitle(SubtitleData subtitle) {
        boolean changed = subtitle != currentSubtitle;
        currentSubtitle = subtitle;
        if (changed && subtitle != null) {
            post(new SubtitleCallbackTask(this, subtitle));
        }
    }

    @Override
    public void onClipFinished(VideoClip clip, VideoClip next) {
        if (looping && loopClip) {
            queueEvent(() -> {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            });
        } else if (next != null) {
            if (listener != null) {
                listener.onSwitchStarted();
            }
            switchClip(clip, next, 0);
        } else if (looping && !mediaPlayer.getClips().isEmpty()) {
            if (listener != null) {
                listener.onSwitchStarted();
            }
            switchClip(clip, mediaPlayer.getClips().get(0), 0);
        } else {
            playing = false;
            glRenderer.setPlaying(false);
            post(new StopHandlerTask(this));
            if (listener != null) {
                post(listener::onCompleted);
            }
        }
    }

    @Override
    public void onSeekComplete() {
        if (listener != null) {
            post(listener::onSeekComplete);
        }
    }

    /**
     * One finger drags (onMove), two fingers turn (onRotate) and tilt (onTilt), pinches scale.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchListener.onVideoTouched();
                touchListener.onDown(lastX, lastY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastAngle = angle(event);
                    lastX = (event.getX(0) + event.getX(1)) / 2f;
                    lastY = (event.getY(0) + event.getY(1)) / 2f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    touchListener.onMove(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (event.getPointerCount() == 2) {
                    float angle = angle(event);
                    touchListener.onRotate(angle - lastAngle);
                    lastAngle = angle;
                    float x = (event.getX(0) + event.getX(1)) / 2f;
                    float y = (event.getY(0) + event.getY(1)) / 2f;
                    touchListener.onTilt(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left keeps dragging from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchListener.onRelease();
                break;
            default:
                break;
        }
        return true;
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Lets go of the media and the surface texture on the GL thread.
     */
    public void release() {
        playing = false;
        queueEvent(() -> {
            synchronized (lock) {
                mediaPlayer.release();
                surfaceTexture = null;
                overlayTexture = null;
            }
        });
    }
}
