/*
 * When a sound setting is picked, detaches from and hides the settings fragment, saves the current
 * clip position, opens the sound picker for this clip and project for a result, and then releases
 * the player.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.content.Intent;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.SoundSettingsFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.soundpicker.SoundPickerActivity;

/**
 Edit Video - Sound settings listener
 */

class SoundSettingsListener implements SoundSettingsFragment.SoundSettingsListener {

    final EditVideoActivity activity;
    final long clipId;

    SoundSettingsListener(EditVideoActivity activity, long clipId) {
        this.activity = activity;
        this.clipId = clipId;
    }

    @Override
    public void onSettingSelected(int type) {
        activity.soundSettingsFragment.setListener(null);
        activity.hideFragment(activity.soundSettingsFragment);
        Intent intent = SoundPickerActivity.createIntent(activity, type, clipId, activity.project.getId());
        // The request code depends on the type: 0 gives 8, 1 gives 9, and any other type, such as
        // 2 or -1, gives 10.
        int code = type == 0 ? 8 : type == 1 ? 9 : 10;
        activity.saveCurrentClipPosition();
        activity.startActivityForResult(intent, code);
        activity.releasePlayer();
    }

}
