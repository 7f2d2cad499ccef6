package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import unnamed.VideoRenderer2;

/**
 * Forwards renderer progress to the task, which republishes it on the UI thread.
 */
class ExportProgressListener implements VideoRenderer2.ProgressCallback {
    final AdjustDisplayFragment.ExportTask task;

    ExportProgressListener(AdjustDisplayFragment.ExportTask task) {
        this.task = task;
    }

        @Override
        public void onProgress(int progress) {
            task.reportProgress(progress);
        }
    }
