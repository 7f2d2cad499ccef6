/*
 * Orders camera sizes by the sum of their width and height differences from a target, nearest
 * first.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Compares camera resolutions to find the nearest match to the target
 *
 * @see Resolution
 */
final class SizeDistanceComparator implements Comparator<Camera.Size> {
    final int width;
    final int height;

    SizeDistanceComparator(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private int distanceTo(Camera.Size size) {
        // Example: with a target of 1280x720, 1280x960 has distance 240 and 1920x1080 has distance
        // 1000, so 1280x960 sorts first.
        return Math.abs(width - size.width) + Math.abs(height - size.height);
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        return distanceTo(lhs) - distanceTo(rhs);
    }
}
