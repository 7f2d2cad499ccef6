/*
 * Listener for the unlock dialog shown by onClickSubmit. Unlocking runs submitVideo, and choosing
 * upgrade opens the pro unlock screen through ShareHelper. Closing the dialog reports a finished
 * save to the host activity, but only when that host is an EditVideoActivity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;

import unnamed.ShareHelper;

class SubmitDialogListener implements DialogHelper.UnlockListener {
    final TiltShiftFragment fragment;

    SubmitDialogListener(TiltShiftFragment tiltShiftFragment) {
        this.fragment = tiltShiftFragment;
    }

    @Override
    public void onUnlocked() {
        this.fragment.submitVideo();
    }

    @Override
    public void onUpgrade() {
        ShareHelper.openUnlockPro(fragment.getActivity());
    }

    @Override
    public void onClosed() {
        if (fragment.getActivity() != null && (fragment.getActivity() instanceof EditVideoActivity)) {
            ((EditVideoActivity) fragment.getActivity()).onSaveComplete();
        }
    }
}
