/*
 * Turns gestures on a HorizontalListView into scrolling and item taps. Down and fling go straight
 * to the list. A scroll adds the drag distance to the list's nextX under its lock and requests
 * layout. A confirmed single tap finds the child under the finger by its screen bounds and reports
 * that child's adapter position to the click and selection listeners.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/* The gesture listener. */
class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
  final HorizontalListView listView;

  ListGestureListener(HorizontalListView listView) {
    this.listView = listView;
  }

  @Override
  public boolean onDown(MotionEvent motionEvent) {
    return listView.onDown(motionEvent);
  }

  @Override
  public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
    return listView.onFling(event1, event2, velocityX, velocityY);
  }

  @Override
  public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
    // Locking on the list keeps this read-modify-write of nextX from interleaving with other code
    // synchronized on the same object, such as the data observer.
    synchronized (listView) {
      // Here we are trying to scroll right and if the value is
      // negative, then we are trying to get to the left
      listView.nextX += (int) distanceX;
    }
    listView.requestLayout();
    return true;
  }

  /**
   * Returning false leaves double-tap events unconsumed.
   */
  @Override public boolean onDoubleTapEvent(MotionEvent e) {
    return false;
  }

  /**
   * Builds the child's bounds in screen coordinates from getLocationOnScreen plus its size, then
   * tests the raw screen point against them, so both sides share one frame. For example, a child
   * at (200,50) of size 100x80 gives the rect (200,50,300,130); a tap at (250,90) hits it, and one
   * at x = 300 misses because right and bottom are exclusive.
   */
  private boolean isTouchOnView(MotionEvent e, View v) {
    Rect viewRect = new Rect();
    int x = 0;
    int y = 0;
    int l = 0;
    int t = 0;
    int[] location = new int[2];
    v.getLocationOnScreen(location);
    x = location[0];
    y = location[1];
    l = x + v.getWidth();
    t = y + v.getHeight();
    viewRect.set(x, y, l, t);

    if (viewRect.contains((int) e.getRawX(), (int) e.getRawY())) {
      return true;
    }

    return false;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    if (listView.getChildCount() > 0) {
      for (int i = 0; i < listView.getChildCount(); i++) {
        View v = listView.getChildAt(i);
        // Did the tap occur on this view?
        if (isTouchOnView(e, v)) {
          if (listView.onItemClickListener != null) {
            // Child i maps to adapter position leftViewIndex + 1 + i. For example, leftViewIndex 4
            // and child 2 give position 7, and that same position is passed to getItemId.
            listView.onItemClickListener.onItemClick(listView, v, listView.leftViewIndex + 1 + i,
                listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
          }
          if (listView.onItemSelectedListener != null) {
            listView.onItemSelectedListener.onItemSelected(listView, v,
                listView.leftViewIndex + 1 + i,
                listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
          }
          // Only the first child whose bounds contain the tap is reported.
          break;
        }
      }
    }
    // The tap is consumed whether or not it hit a child or any listener is set.
    return true;
  }
}
