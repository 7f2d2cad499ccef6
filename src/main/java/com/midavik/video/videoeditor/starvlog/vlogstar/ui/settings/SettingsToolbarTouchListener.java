/*
 * Tells the adapter's ToolbarItemCallback that a settings toolbar row was selected as soon as a
 * finger goes down on it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.view.MotionEvent;
import android.view.View;

class SettingsToolbarTouchListener implements View.OnTouchListener {
  final SettingsToolbarAdapter adapter;
  final SettingsToolbarAdapter.SettingsToolbarViewHolder holder;
  
  SettingsToolbarTouchListener(SettingsToolbarAdapter adapter, SettingsToolbarAdapter.SettingsToolbarViewHolder holder)
  {
    
    this.adapter = adapter;
    this.holder = holder;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (adapter.itemListener != null) {
      int action = event.getAction();
      // 0 is MotionEvent.ACTION_DOWN, so moves and lifts are ignored.
      if (action == 0) {
        adapter.itemListener.onViewHolderSelected(holder);
      }
    }
    // Returning false leaves the touch unconsumed, so the view still handles it as usual.
    return false;
  }
}
