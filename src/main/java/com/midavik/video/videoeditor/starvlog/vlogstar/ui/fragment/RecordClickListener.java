/*
 * Forwards a click from the video picker to the fragment's record action when doClick runs, and
 * keeps the view binding and fragment it was built with.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import unnamed.DebouncedClickListener;

class RecordClickListener
        extends DebouncedClickListener
{
    final VideoPickerFragment_ViewBinding binding;
    final VideoPickerFragment fragment;
    
    RecordClickListener(VideoPickerFragment_ViewBinding viewBinding, VideoPickerFragment videoPickerFragment)
    {
        binding = viewBinding;
        fragment = videoPickerFragment;
    }
    
    @Override
    public void doClick(View v)
    {
        fragment.onClickRecord();
    }
}
