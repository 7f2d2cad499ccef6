package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import unnamed.DebouncedClickListener;

/**
 * Forwards a debounced click to the fragment's album handler. The binding reference is stored but
 * never read here.
 */
class AlbumClickListener
        extends DebouncedClickListener
{
    final VideoPickerFragment_ViewBinding binding;
    final VideoPickerFragment fragment;
    
    AlbumClickListener(VideoPickerFragment_ViewBinding paramVideoPickerFragment_ViewBinding, VideoPickerFragment paramVideoPickerFragment)
    {
        binding = paramVideoPickerFragment_ViewBinding;
        fragment = paramVideoPickerFragment;
    }
    
    @Override
    public void doClick(View paramView)
    {
        fragment.onClickAlbum();
    }
}
