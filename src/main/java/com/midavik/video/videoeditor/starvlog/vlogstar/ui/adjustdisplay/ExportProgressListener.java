/*
 * Forwards each exporter progress value to the task's reportProgress, which publishes it to the
 * dialog on the UI thread.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import unnamed.VideoExporter;

class ExportProgressListener implements VideoExporter.ProgressListener {
    final AdjustDisplayFragment.ExportTask task;

    ExportProgressListener(AdjustDisplayFragment.ExportTask task) {
        this.task = task;
    }

        @Override
        public void onProgress(int progress) {
            task.reportProgress(progress);
        }
    }
