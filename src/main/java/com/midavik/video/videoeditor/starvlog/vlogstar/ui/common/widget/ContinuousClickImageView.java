/*
 * Repeats run by posting the repeat Runnable to the view's own message queue. A press fires once
 * and schedules it, each run fires and reschedules itself with a shorter wait, and a release,
 * cancel or detach removes it. repeatDelay is the only state the touch handler and the Runnable
 * share.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An image button that clicks once when pressed and, while it stays pressed, keeps clicking:
 * first after a pause, then faster and faster down to a floor (a step button that runs).
 */
public class ContinuousClickImageView extends AppCompatImageView {

    public interface OnContinuousClickListener {
        void onContinuousClick();
    }

    /** The wait before the first repeat, in milliseconds. */
    private static final int FIRST_REPEAT_DELAY = 400;
    /** The shortest wait between repeats. */
    private static final int MIN_REPEAT_DELAY = 30;

    private OnContinuousClickListener listener;
    /**
     * The wait before the next repeat; each new press resets it.
     */
    private int repeatDelay;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Ends the chain if the press ended, or the view was disabled, before this run.
            if (!isPressed() || !isEnabled()) {
                return;
            }
            fire();
            // Each wait is three quarters of the last, in integer ms: 400, 300, 225, 168, 126, 94
            // and so on, until it stays at 30.
            repeatDelay = Math.max(MIN_REPEAT_DELAY, repeatDelay * 3 / 4);
            postDelayed(this, repeatDelay);
        }
    };

    public ContinuousClickImageView(Context context) {
        super(context);
    }

    public ContinuousClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContinuousClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnContinuousClickListener(OnContinuousClickListener listener) {
        this.listener = listener;
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view gets the default handling, so it fires no clicks.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                fire();
                repeatDelay = FIRST_REPEAT_DELAY;
                // Clearing first keeps only one repeat chain pending if a second down arrives
                // before an up.
                removeCallbacks(repeat);
                postDelayed(repeat, repeatDelay);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                removeCallbacks(repeat);
                return true;
            default:
                // Moves are consumed without releasing, so a finger sliding off the view keeps
                // repeating until up or cancel.
                return true;
        }
    }

    private void fire() {
        if (listener != null) {
            listener.onContinuousClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending repeat so the listener is not called after the view leaves the window.
        removeCallbacks(repeat);
        super.onDetachedFromWindow();
    }
}
