/*
 * Tracks horizontal drag on every touch at dispatch time. A down resets the state, and moves add
 * up x motion until it exceeds the slop, at which point dragging starts. A set listener receives
 * each event with the drag flag and an adjusted x, and the layout then consumes the event so
 * children see no touches; with no listener, dispatch is normal.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.FeatureGate;

public class TouchableFrameLayout extends FrameLayout {
    private float dragOffset;
    private float lastX;
    private boolean dragging;
    private int touchSlop;
    private TouchListener listener;

    public TouchableFrameLayout(Context context) {
        super(context);
        this.init();
    }

    private void init() {
        this.touchSlop = FeatureGate.dpToPx(5.0F);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN and 2 is ACTION_MOVE.
            case 0:
                this.dragOffset = 0.0F;
                this.dragging = false;
                this.lastX = ev.getX();
                break;
            case 2:
                float x = ev.getX();
                if (!this.dragging) {
                    this.dragOffset += x - this.lastX;
                }
                this.lastX = x;
                if (!this.dragging && Math.abs(this.dragOffset) > this.touchSlop) {
                    this.dragging = true;
                }
                break;
        }

        if (this.listener != null) {
            // Before dragging, lastX minus dragOffset equals the down x. With a slop of 5, a down
            // at 100 followed by moves to 104 and 107 starts dragging with offset 7, so a later x
            // of 150 is reported as 143.
            this.listener.onTouch(ev, this.dragging, this.lastX - this.dragOffset);
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setTouchableFrameLayoutListener(TouchListener listener) {
        this.listener = listener;
    }

    public TouchableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public TouchableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public interface TouchListener {
        void onTouch(MotionEvent event, boolean isDragging, float originalX);
    }
}
