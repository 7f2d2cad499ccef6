package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Hears the frames an export draws. The exporter calls onFrameRendered on its GL thread right
 * after drawing each output frame, while that frame is still in the bound framebuffer. An enabled
 * listener reads the frame back and hands it to onFrame; a disabled one leaves the export as it
 * would run without a listener.
 */
public class ExportListener {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * width and height are the output frame's size in pixels, timeMs its time in the output.
     */
    public void onFrameRendered(int width, int height, long timeMs) {
        if (!enabled) {
            return;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.rewind();
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(pixels);
        onFrame(frame, timeMs);
    }

    /**
     * Gets each frame read back by an enabled listener. The rows are in GL order, bottom row
     * first, so the picture is upside down. Does nothing here; frame collectors override it.
     */
    protected void onFrame(Bitmap frame, long timeMs) {
    }
}
