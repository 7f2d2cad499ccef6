/*
 * Feeds a horizontal strip of video frame thumbnails to an adapter view, one tile per frame, each
 * tile as wide as the parent is tall. The frame list, rotation and clip flag are plain fields read
 * during getView, so a change shows only once the host view rebinds its rows. setFrames swaps in
 * the caller's list without notifying.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThumbnailCache;

public class FrameAdapter extends BaseAdapter {

    private boolean clipToWidth;
    /**
     * Starts empty, so getCount returns 0 until setFrames is called.
     */
    private List<VideoFrame> frames = new ArrayList<>();
    private int rotation;

    public static class FrameInfo {

        int value;

        public int getValue() {
            return value;
        }
    }

    public FrameAdapter(Context context) {
    }

    public void setClipToWidth(boolean enabled) {
        clipToWidth = enabled;
    }

    public void setRotation(int degrees) {
        rotation = degrees;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public VideoFrame getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(VlogStarApp.getInstance()).inflate(2131558452, parent, false);
        }
        VideoFrame videoFrame = frames.get(position);
        ImageView imageView = (ImageView) view.findViewById(2131362112);
        // Both are reset on each bind because a recycled view may still carry settings from an
        // earlier row.
        imageView.setClipBounds(null);
        imageView.setRotation((float) rotation);
        int height = parent.getHeight();
        // Right edge of this tile in pixels. For example, with a parent 100 px tall and 250 px
        // wide, position 2 gives 300, so with clipToWidth the tile shrinks to 100 - (300 - 250) =
        // 50 px.
        int frameRight = (position + 1) * height;
        // Square frames; the last one is cut so the strip does not overflow the parent's width
        if (!clipToWidth || frameRight <= parent.getWidth()) {
            imageView.getLayoutParams().width = height;
        } else {
            imageView.getLayoutParams().width = height - (frameRight - parent.getWidth());
        }
        imageView.requestLayout();
        // An in-memory picture takes precedence over the file; a file not yet in the cache clears
        // the image.
        if (videoFrame.getPicture() != null) {
            imageView.setImageBitmap(videoFrame.getPicture());
        } else if (videoFrame.getFile() != null) {
            Bitmap bitmap = ThumbnailCache.getInstance().get(videoFrame.getFile());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageBitmap(null);
            }
        } else {
            imageView.setImageBitmap(null);
        }
        return view;
    }

    /**
     * The list is kept by reference, so later edits by the caller also change what the adapter
     * reports.
     */
    public void setFrames(List<VideoFrame> frameList) {
        frames = frameList;
    }
}
