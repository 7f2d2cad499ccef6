/*
 * Passes progress percentages to the view's progress bar, which shows the highest percent reported
 * so far so the bar never moves back; nothing happens while the view has no bar.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.video.AudioStore;

class MaxProgressListener implements AudioStore.ProgressListener {
  final TrimVideoPresenter.ProgressView progressView;
  private int maxProgress;

  MaxProgressListener(TrimVideoPresenter.ProgressView progressView) {
    this.progressView = progressView;
    maxProgress = 0;
  }

  @Override
  public void onProgress(int percent) {
    if (progressView.getProgressBar() != null) {
      // Reports of 10, 40 and then 25 set the bar to 10, 40 and 40.
      if (maxProgress < percent) {
        maxProgress = percent;
      }
      progressView.getProgressBar().setProgress(maxProgress);
    }
  }

}
