package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

/**
 * The checkbox label text is the key stored in selectedIds; the select-all box picks every friend.
 */
class SnapchatCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SnapchatShareToActivity activity;

    SnapchatCheckedChangeListener(SnapchatShareToActivity snapchatShareToActivity) {
        this.activity = snapchatShareToActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (compoundButton.getId() == R.id.cbSelectAll) {
            this.activity.selectAll(z);
            return;
        }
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
