package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

/**
 * Buffered image data from a preview frame
 */
public class PreviewFrame {

    // Common parameters
    private byte[] data;
    private int dataWidth;
    private int dataHeight;
    private int rotation;

    // android.hardware.camera preview parameters
    private int format;

    /**
     * Compared with CAMERA_FACING_FRONT to decide the mirror flip.
     */
    private final int facing;

    public PreviewFrame(byte[] data, int dataWidth, int dataHeight, int format, int rotation, int facing) {
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.rotation = rotation;
        this.format = format;
        this.facing = facing;
    }

    /**
     * Construct and return a bitmap of this frame
     *
     * @return the frame as a Bitmap with processing such as orientation matching applied
     */
    public Bitmap toBitmap() {
        return toBitmapSampled(1);
    }

    @Override
    public String toString() {
        return "{dataWidth=" + dataWidth + " dataHeight=" + dataHeight + " rotation=" + rotation + "}";
    }

    /**
     * Construct and return a bitmap of this frame
     *
     * @param sample divide the frame resolution by this amount
     * @return the frame as a Bitmap with processing such as orientation matching applied
     */
    public Bitmap toBitmapSampled(int sample) {
        // Always compresses the whole frame. The sample factor only shrinks the decoded bitmap.
        Rect region = new Rect(0, 0, dataWidth, dataHeight);
        return decodeRegion(region, sample);
    }

    private Bitmap decodeRegion(Rect region, int sample) {
        YuvImage image;
        // format must be one YuvImage accepts (NV21 or YUY2), or the constructor throws.
        image = new YuvImage(data, format, dataWidth, dataHeight, null);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compressToJpeg(region, 90, output); // Quality hard-coded to 90
        byte[] bytes = output.toByteArray();

        // Decode region
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A value of 2 turns 1280x720 into 640x360. Values that aren't powers of two are rounded
        // down.
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        // Apply orientation/like-a-mirror matrix
        Matrix matrix = new Matrix();
        // Rotation comes first, so the mirror flip acts on the already rotated image.
        if (rotation != 0) {
            matrix.postRotate(rotation); // e.g. 90 degrees
        }
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1); // mirror image (X axis)
        }
        // A 90 or 270 degree rotation swaps the sides, e.g. 640x360 becomes 360x640.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        return bitmap;
    }
}
