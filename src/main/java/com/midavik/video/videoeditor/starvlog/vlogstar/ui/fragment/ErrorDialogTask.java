/*
 * Runnable that, when run, asks DialogHelper to build a dialog with buttons for the movie player
 * fragment's activity, using two fixed resource ids.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

class ErrorDialogTask implements Runnable {
    final MoviePlayerFragment fragment;

    ErrorDialogTask(MoviePlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        DialogHelper.createDialogWithButtonsRes(this.fragment.getActivity(), 2131755219, 2131755263, null);
    }
}
