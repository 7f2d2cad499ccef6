/*
 * Drives the project preview from the surface lifecycle of its TextureView. When a surface
 * appears, it orients and scales the view for the selected project's first clip, then has the
 * adapter load video onto that surface. When the surface goes away, it releases the adapter's
 * player.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import unnamed.Logger;
import unnamed.MediaInfo;

class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

    final ProjectsListAdapter adapter;

    PreviewSurfaceListener(ProjectsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // No selected project means no preview is loaded.
        if (adapter.selectedProject == null) {
            return;
        }
        VideoClip clip = adapter.selectedProject.getClipByIndex(0);
        TextureView textureView = (TextureView) adapter.videoContainer.getChildAt(0);
        if (textureView != null && clip != null) {
            textureView.setRotation((float) clip.getRotateAngle());
            // Scale the view to keep the clip's aspect ratio; a negative X scale mirrors flipped clips
            float[] scale = MediaInfo.computeScale(clip.getVideoWidth(), clip.getVideoHeight(), width, height, 0, 0);
            int direction = clip.isFlipped() ? -1 : 1;
            // For example, scale {2, 1} gives scaleX 2 (or -2 if flipped) and scaleY 1, while
            // scale {1, 1.5} gives scaleX 1 and scaleY 1.5.
            if (scale[0] > scale[1]) {
                textureView.setScaleX((((float) direction) * scale[0]) / scale[1]);
                textureView.setScaleY(1.0f);
            } else {
                textureView.setScaleX((float) direction);
                // A zero or negative first scale leaves Y unscaled rather than dividing by it.
                textureView.setScaleY(scale[0] > 0.0f ? scale[1] / scale[0] : 1.0f);
            }
            adapter.loadVideo(surfaceTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.d("texture destroyed");
        adapter.releasePlayer();
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
