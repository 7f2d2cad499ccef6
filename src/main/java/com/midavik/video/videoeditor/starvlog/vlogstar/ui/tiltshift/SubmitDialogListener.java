package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;

import unnamed.Navigator;

/**
 * Handles the unlock dialog. Unlock submits, upgrade opens the premium screen, and close tells the
 * edit activity that saving ended.
 */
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
        Navigator.openPremiumScreen(fragment.getHostActivity());
    }

    @Override
    public void onClosed() {
        // Only an EditVideoActivity host receives the completion callback.
        if (fragment.getHostActivity() != null && (fragment.getHostActivity() instanceof EditVideoActivity)) {
            ((EditVideoActivity) fragment.getHostActivity()).onSaveComplete();
        }
    }
}
