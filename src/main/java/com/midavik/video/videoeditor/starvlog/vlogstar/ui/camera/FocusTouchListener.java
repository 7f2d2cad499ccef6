/*
 * Wraps another touch listener to add tap-to-focus feedback: the down position is stored on the
 * focus view, and on release the indicator may be shown at the release point. The wrapped listener
 * always runs first, and its result is returned unchanged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
    final CameraFocusView focusView;
    final View.OnTouchListener wrappedListener;

    FocusTouchListener(CameraFocusView view, View.OnTouchListener listener) {
        this.focusView = view;
        this.wrappedListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = wrappedListener.onTouch(view, event);
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                float x = event.getX();
                float y = event.getY();
                // The indicator appears only when the wrapped listener consumed the event and the
                // finger moved less than touchSlop on both axes; for example, a 5 px drift with a
                // slop of 8 counts as a tap.
                if (result && Math.abs(x - focusView.touchX) < focusView.touchSlop
                        && Math.abs(y - focusView.touchY) < focusView.touchSlop) {
                    focusView.showAt(x, y);
                }
            }
        } else {
            focusView.touchX = event.getX();
            focusView.touchY = event.getY();
        }
        return result;
    }
}
