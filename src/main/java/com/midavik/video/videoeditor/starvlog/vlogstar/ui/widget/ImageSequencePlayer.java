package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a stretch of pre-rendered frames backwards, from the end of its range to the start, the
 * way back of a boomerang. Becoming visible starts a pass; becoming hidden stops it. Frames are
 * picked by time: the frames cover the video from 0 to its duration evenly.
 */
public class ImageSequencePlayer extends ImageView {

    /**
     * The frames to show, in video order.
     */
    public interface FrameSource {
        int getFrameCount();

        Bitmap getFrame(int index);
    }

    /**
     * Told on the main thread when a pass starts, at each frame with its video time, and when a
     * pass that does not repeat has ended.
     */
    public interface FrameListener {
        void onStart();

        void onStop();

        void onProgress(long ms);
    }

    FrameListener listener;
    private FrameSource frameSource;
    private int durationMs;
    private int startMs;
    private int endMs;
    private int frameRate = 10;
    private float speed = 1.0f;
    private boolean looping;
    private FrameOwner owner;
    private boolean passPaused;

    public ImageSequencePlayer(Context context) {
        super(context);
    }

    public ImageSequencePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameSource(FrameSource frameSource) {
        this.frameSource = frameSource;
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Length in ms of the video the frames cover.
     */
    public void setDuration(int durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * The stretch of video time a pass shows, in ms.
     */
    public void setRange(int startMs, int endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /**
     * Frames per second of video time a pass shows.
     */
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * 2.0 shows a pass in half the time.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Whether passes repeat until the view is hidden (true) or one pass runs and ends (false).
     */
    public void setAnimating(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startPass();
        } else {
            stopPass();
        }
    }

    private void startPass() {
        stopPass();
        owner = new FrameOwner(this);
        new Thread(owner, "image-sequence").start();
    }

    private void stopPass() {
        if (owner != null) {
            owner.stopped = true;
            owner = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        passPaused = owner != null;
        stopPass();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (passPaused && getVisibility() == VISIBLE) {
            startPass();
        }
        passPaused = false;
    }

    /**
     * The frame shown at video time ms.
     */
    private Bitmap frameAt(long ms) {
        int count = frameSource.getFrameCount();
        if (count == 0 || durationMs <= 0) {
            return null;
        }
        int index = (int) Math.min(count - 1, ms * count / durationMs);
        return frameSource.getFrame(index);
    }

    /**
     * One pass, or repeated passes, over the range on a thread of its own; the frames are loaded
     * there and shown on the main thread.
     */
    static class FrameOwner implements Runnable {
        final ImageSequencePlayer sequencePlayer;
        volatile boolean stopped;

        FrameOwner(ImageSequencePlayer sequencePlayer) {
            this.sequencePlayer = sequencePlayer;
        }

        @Override
        public void run() {
            final ImageSequencePlayer player = sequencePlayer;
            player.post(new StartPlaybackTask(this));
            long stepMs = 1000 / Math.max(1, player.frameRate);
            do {
                for (long t = player.endMs; t >= player.startMs && !stopped; t -= stepMs) {
                    final Bitmap frame = player.frameAt(t);
                    final long time = t;
                    player.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!stopped) {
                                player.setImageBitmap(frame);
                                player.listener.onProgress(time);
                            }
                        }
                    });
                    try {
                        Thread.sleep((long) (stepMs / player.speed));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            } while (player.looping && !stopped);
            if (!stopped) {
                player.post(new StopPlaybackTask(this));
            }
        }
    }
}
