package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Shows the length of the video being recorded as "mm:ss.d", updated every 100 ms. The video's
 * time is the real time scaled by the capture rate against 30 fps playback, so a time lapse at
 * 2 fps counts 1/15 of the real time. Counting goes on from the time shown, so the Stop-Mo pieces
 * recorded between presses (frame mode) add up until a reset, and a recording in time mode counts
 * from the reset made before it.
 */
public class MilliChronometer extends AppCompatTextView {
    private static final int PLAYBACK_FPS = 30;
    private static final int TICK = 2;

    private final ElapsedTimeHandler handler = new ElapsedTimeHandler(this);
    boolean running;
    private int fpsSpeed = PLAYBACK_FPS;
    /** Video time of the pieces before the running one, in ms. */
    private long accumulated;
    /** Real time the running piece started at. */
    private long startTime;
    private long timeElapsed;

    public MilliChronometer(Context context) {
        this(context, null);
    }

    public MilliChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateDisplay();
    }

    /**
     * Frames captured per second; the video plays them at 30.
     */
    public void setFpsSpeed(int fpsSpeed) {
        this.fpsSpeed = fpsSpeed;
    }

    /**
     * Starts counting a recording, from the time shown.
     */
    public void setTimeMode() {
        start();
    }

    /**
     * Starts counting a Stop-Mo piece, added to the pieces before it.
     */
    public void setFrameMode() {
        start();
    }

    /**
     * Ends the Stop-Mo piece being counted; the total stays for the next one.
     */
    public void countFrame() {
        stop();
    }

    private void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.elapsedRealtime();
        handler.sendMessage(Message.obtain(handler, TICK));
    }

    public void stop() {
        if (!running) {
            return;
        }
        updateElapsed(SystemClock.elapsedRealtime());
        accumulated = timeElapsed;
        running = false;
        handler.removeMessages(TICK);
        updateDisplay();
    }

    /**
     * Stops and goes back to 0.
     */
    public void reset() {
        running = false;
        handler.removeMessages(TICK);
        accumulated = 0;
        timeElapsed = 0;
        updateDisplay();
    }

    /**
     * Video time counted so far, in ms.
     */
    public long getTimeElapsed() {
        return timeElapsed;
    }

    void updateElapsed(long now) {
        timeElapsed = accumulated + (now - startTime) * fpsSpeed / PLAYBACK_FPS;
    }

    void updateDisplay() {
        long tenths = timeElapsed / 100;
        setText(String.format(Locale.US, "%02d:%02d.%d", tenths / 600, tenths / 10 % 60, tenths % 10));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(TICK);
        super.onDetachedFromWindow();
    }
}
