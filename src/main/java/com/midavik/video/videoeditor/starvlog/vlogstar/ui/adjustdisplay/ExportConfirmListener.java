/*
 * Answers the low-space confirmation from startAdjustment: only the positive button starts an
 * export.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import android.content.DialogInterface;

class ExportConfirmListener implements DialogInterface.OnClickListener {
    final AdjustDisplayFragment fragment;

    ExportConfirmListener(AdjustDisplayFragment fragment) {
        this.fragment = fragment;
    }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // ExportTask is an inner class, so it is created through the fragment instance.
                fragment.new ExportTask().execute();
            }
        }
    }
