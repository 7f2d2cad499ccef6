/*
 * Runnable that, when run or posted, asks the held HorizontalListView to lay itself out again.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

class ListLayoutRunnable implements Runnable {
  final HorizontalListView listView;

  ListLayoutRunnable(HorizontalListView listView) {
    this.listView = listView;
  }

  @Override
  public void run() {
    listView.requestLayout();
  }
}
