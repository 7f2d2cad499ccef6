/*
 * Keeps a HorizontalListView in step with its adapter. A change sets the data flag under the
 * view's lock, drops the current children and redraws. An invalidation resets the view but keeps
 * its scroll position.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.database.DataSetObserver;

/* The list data observer. */
class ListDataObserver extends DataSetObserver {
  final HorizontalListView listView;

  ListDataObserver(HorizontalListView listView) {
    this.listView = listView;
  }

  @Override
  public void onChanged() {
    synchronized (listView) {
      listView.dataChanged = true;
    }
    listView.clearViews();
    listView.invalidate();
  }

  @Override
  public void onInvalidated() {
    // The offset is read before reset() and written back into nextX afterwards, so the next layout
    // returns to where the list was.
    int x = listView.currentX;
    listView.reset();
    listView.nextX = x;
    listView.invalidate();
    listView.requestLayout();
  }
}
