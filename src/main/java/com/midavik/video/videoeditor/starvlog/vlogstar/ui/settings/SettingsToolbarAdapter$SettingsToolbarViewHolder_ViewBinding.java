/*
 * Binds the title, switch and drag handle of one tool row into its SettingsToolbarViewHolder.
 * unbind clears those three fields and the holder reference, and throws if called a second time.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class SettingsToolbarAdapter$SettingsToolbarViewHolder_ViewBinding implements Unbinder {
    private SettingsToolbarAdapter.SettingsToolbarViewHolder target;

    public SettingsToolbarAdapter$SettingsToolbarViewHolder_ViewBinding(SettingsToolbarAdapter.SettingsToolbarViewHolder target, View source) {
        this.target = target;

        target.titleTextView = ViewFinder.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTextView'", TextView.class);
        target.switchButton = ViewFinder.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", CompoundButton.class);
        target.dragHandleView = ViewFinder.findRequiredView(source, R.id.handle, "field 'dragHandleView'");
    }

    @Override
    public void unbind() {
        // Copies the holder to a local so its fields can still be cleared after this.target is set
        // to null.
        SettingsToolbarAdapter.SettingsToolbarViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing this first is what makes a repeated unbind throw.
        this.target = null;

        target.titleTextView = null;
        target.switchButton = null;
        target.dragHandleView = null;
    }
}
