package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of choices (android:entries) with one selected, kept in the middle of the row. A tap on a
 * choice picks it; a horizontal fling, on the row or fed in through {@link #onTouchEvent} from
 * another view, picks the next one that way. The listener hears each pick, also of the choice
 * already selected; {@link #setSelectedItem(int)} selects without telling it. A disabled picker
 * ignores touches.
 */
public class HorizontalPicker extends LinearLayout {
    private static final float UNSELECTED_ALPHA = 0.5f;

    private final GestureDetector gestureDetector;
    private OnItemSelectedListener listener;
    private int selectedItem;
    /** Whether the event being handled came to this view itself, not from another view. */
    private boolean ownTouch;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        gestureDetector = new GestureDetector(context, new PickGestureListener());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            for (CharSequence entry : entries) {
                TextView item = new TextView(context);
                item.setText(entry);
                item.setGravity(Gravity.CENTER);
                int padding = Math.round(12 * getResources().getDisplayMetrics().density);
                item.setPadding(padding, 0, padding, 0);
                addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        updateItems();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the choice at index without telling the listener.
     */
    public void setSelectedItem(int index) {
        selectedItem = index;
        updateItems();
    }

    private void pick(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        setSelectedItem(index);
        if (listener != null) {
            listener.onModeSelected(index);
        }
    }

    /**
     * Marks the selected choice and shifts the row to centre it.
     */
    private void updateItems() {
        int count = getChildCount();
        if (selectedItem < 0 || selectedItem >= count) {
            return;
        }
        TextView selected = (TextView) getChildAt(selectedItem);
        float offset = getWidth() / 2f - (selected.getLeft() + selected.getWidth() / 2f);
        for (int i = 0; i < count; i++) {
            TextView item = (TextView) getChildAt(i);
            item.setActivated(i == selectedItem);
            item.setAlpha(i == selectedItem ? 1f : UNSELECTED_ALPHA);
            item.setTranslationX(offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateItems();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ownTouch = true;
        try {
            return super.dispatchTouchEvent(event);
        } finally {
            ownTouch = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The choices take no touches of their own
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Picks the tapped choice, or the neighbour a fling goes to.
     */
    private class PickGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!ownTouch) {
                return false;
            }
            for (int i = 0; i < getChildCount(); i++) {
                TextView item = (TextView) getChildAt(i);
                float left = item.getLeft() + item.getTranslationX();
                if (e.getX() >= left && e.getX() < left + item.getWidth()) {
                    pick(i);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }
            // A fling to the left brings the next choice in from the right
            pick(velocityX < 0 ? selectedItem + 1 : selectedItem - 1);
            return true;
        }
    }

    /**
     * Hears the index of each choice picked by touch.
     */
    public interface OnItemSelectedListener {
        void onModeSelected(int index);
    }
}
