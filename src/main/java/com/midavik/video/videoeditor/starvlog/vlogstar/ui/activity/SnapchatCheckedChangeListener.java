package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The checkbox label text is the key stored in selectedIds.
 */
class SnapchatCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SnapchatShareToActivity activity;

    SnapchatCheckedChangeListener(SnapchatShareToActivity snapchatShareToActivity) {
        this.activity = snapchatShareToActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        String obj = ((CheckBox) compoundButton).getText().toString();
        if (compoundButton.isChecked()) {
            // The contains check keeps a label from being added twice.
            if (!this.activity.selectedIds.contains(obj)) {
                this.activity.selectedIds.add(obj);
            }
        } else {
            this.activity.selectedIds.remove(obj);
        }
    }
}
