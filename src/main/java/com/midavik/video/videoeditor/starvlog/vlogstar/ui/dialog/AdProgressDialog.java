package com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress bar shown while an export runs. Progress comes in percent: the bar is full at
 * 100 percent of each of the maxValue parts the work is made of.
 */
public class AdProgressDialog extends ProgressDialog {

    public AdProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
    }

    /**
     * Number of parts of the work, each counting 100 on the bar.
     */
    public void setMaxValue(int maxValue) {
        setMax(maxValue * 100);
    }
}
