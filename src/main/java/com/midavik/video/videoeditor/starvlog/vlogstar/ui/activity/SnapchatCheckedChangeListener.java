/*
 * Tracks which friend checkboxes are ticked on the Snapchat share screen by changing the
 * activity's shared selectedIds list, which SnapchatShareTask later reads.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

/**
 * The checkbox label text is the key stored in selectedIds; the select-all box picks every friend.
 */
class SnapchatCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SnapchatShareToActivity activity;

    SnapchatCheckedChangeListener(SnapchatShareToActivity activity) {
        this.activity = activity;
    }

    /**
     * The select-all box is handled first and returns, so its own label never enters the list.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cbSelectAll) {
            this.activity.selectAll(isChecked);
            return;
        }
        String label = ((CheckBox) buttonView).getText().toString();
        if (buttonView.isChecked()) {
            // The contains check keeps a label from being added twice, so a repeated check event
            // leaves one entry. Unchecking removes one occurrence, and a label that isn't present
            // is ignored.
            if (!this.activity.selectedIds.contains(label)) {
                this.activity.selectedIds.add(label);
            }
        } else {
            this.activity.selectedIds.remove(label);
        }
    }
}
