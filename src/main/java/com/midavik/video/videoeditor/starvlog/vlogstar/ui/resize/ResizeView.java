/*
 * The callback through which the presenter gives the page the preview file, zoom limits and saved
 * crop state.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import unnamed.VideoOrientation;

public interface ResizeView {

    void showVideo(String thumbnailFile, VideoOrientation.Orientation ratio, boolean fromRestore, float minZoom, float maxZoom,
                   int rotationAngle, boolean flipped, float cropScale, float x, float y);
}
