/*
 * Forwards clicks, received through the inherited doClick hook, to the sound picker's onClickDone,
 * which hands the presenter's selected sound to handleSelection. SoundPickerActivity_ViewBinding
 * creates it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.soundpicker;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener
{
    final SoundPickerActivity target;
    final SoundPickerActivity_ViewBinding binding;
    
    DoneClickListener(final SoundPickerActivity_ViewBinding binding, final SoundPickerActivity target) {
        this.binding = binding;
        this.target = target;
    }
    
    @Override
    public void doClick(final View view) {
        this.target.onClickDone();
    }
}
