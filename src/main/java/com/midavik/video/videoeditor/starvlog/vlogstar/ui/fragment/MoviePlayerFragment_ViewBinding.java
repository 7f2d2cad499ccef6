/*
 * Binds the play button and texture view of a MoviePlayerFragment from an inflated view, and
 * clears both fields again on unbind; a non-null target marks the bindings as live.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.support.compat.R;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class MoviePlayerFragment_ViewBinding
        implements Unbinder
{
    private MoviePlayerFragment target;
    
    public MoviePlayerFragment_ViewBinding(MoviePlayerFragment fragment, View source)
    {
        target = fragment;
        fragment.mPlayBtn = ViewFinder.findRequiredViewAsType(source, R.id.notification_main_column_container, "field 'mPlayBtn'", ImageView.class);
        fragment.mTextureView = ViewFinder.findRequiredViewAsType(source, android.support.graphics.drawable.animated.R.id.right, "field 'mTextureView'", TextureView.class);
    }
    
    @Override
    public void unbind()
    {
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        MoviePlayerFragment boundFragment = target;
        if (boundFragment != null)
        {
            target = null;
            boundFragment.mPlayBtn = null;
            boundFragment.mTextureView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
