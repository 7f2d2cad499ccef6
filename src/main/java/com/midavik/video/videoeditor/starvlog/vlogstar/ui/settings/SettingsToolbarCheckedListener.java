/*
 * Reports a checked-state change on a settings toolbar row to the adapter's ToolbarItemCallback,
 * together with the row's view and its position.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.widget.CompoundButton;

class SettingsToolbarCheckedListener
  implements CompoundButton.OnCheckedChangeListener {
  final SettingsToolbarAdapter adapter;
  final SettingsToolbarAdapter.SettingsToolbarViewHolder holder;
  
  SettingsToolbarCheckedListener(SettingsToolbarAdapter adapter, SettingsToolbarAdapter.SettingsToolbarViewHolder holder)
  {
    
    this.adapter = adapter;
    this.holder = holder;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    // itemListener is read on every event, so a callback set or cleared after binding takes
    // effect; with none set, the change is dropped.
    if (adapter.itemListener != null) {
      // Position is read when the change happens, not at bind time, so it follows moves; it can be
      // RecyclerView.NO_POSITION if the row is no longer laid out.
      int position = holder.getAdapterPosition();
      ToolbarItemCallback callback = adapter.itemListener;
      callback.onItemCheckedChanged(holder.itemView, position, checked);
    }
  }
}
