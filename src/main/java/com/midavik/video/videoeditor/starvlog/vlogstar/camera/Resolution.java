/*
 * Holds an immutable width and height, with value equality and an ordering by pixel area.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

/**
 * Hold the width and height values of a resolution
 */
public class Resolution implements Comparable<Resolution> {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Orders resolutions by their pixel count, smaller sizes first
     */
    @Override
    public int compareTo(Resolution another) {
        // Only the area counts: 1280x720 (921600) sorts before 1000x1000 (1000000), and comparing
        // 1280x720 with 720x1280 returns 0 even though equals is false for them.
        int size = width * height;
        int anotherSize = another.width * another.height;
        if (anotherSize < size) {
            return 1;
        } else if (anotherSize > size) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so no subclass instance equals a Resolution.
        if (o == null || Resolution.class != o.getClass()) return false;

        Resolution that = (Resolution) o;
        return width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        // Example: 1280x720 hashes to 31*1280+720 = 40400.
        int result = width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
