/*
 * Opens or closes a CollapsableListView when its header is clicked. The expanded flag is true
 * while the content is hidden, so true leads to expand() and false to collapse().
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
  final CollapsableListView owner;

  ExpandToggleListener(CollapsableListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (owner.expanded) {
      owner.expand();
    } else {
      owner.collapse();
    }
  }
}
