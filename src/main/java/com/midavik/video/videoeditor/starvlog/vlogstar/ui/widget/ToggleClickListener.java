/*
 * Click listener that flips the held ToggleButton's state through toggle() each time the view it
 * is attached to is clicked.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
  final ToggleButton toggleButton;

  ToggleClickListener(ToggleButton toggleButton) {
    this.toggleButton = toggleButton;
  }

  @Override
  public void onClick(View v) {
    toggleButton.toggle();
  }
}
