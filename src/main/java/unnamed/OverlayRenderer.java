package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Draws a layer over the video on a Canvas of the output's size, for the time in ms from the
 * start of the video. draw turns the canvas by the output's rotation around the center first.
 */
public abstract class OverlayRenderer {
    private Context context;
    private int outputWidth;
    private int outputHeight;
    private int rotation;
    private float centerX;
    private float centerY;

    public void setup(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Playback or an export starts.
     */
    public void start() {
    }

    /**
     * Playback or an export stops.
     */
    public void stop() {
    }

    /**
     * The output's size and rotation in degrees; the center moves to the middle of the output.
     */
    public void setOutputSize(int width, int height, int rotation) {
        this.outputWidth = width;
        this.outputHeight = height;
        this.rotation = rotation;
        setCenter(width / 2f, height / 2f);
    }

    /**
     * The point draw turns the canvas around.
     */
    public void setCenter(float x, float y) {
        this.centerX = x;
        this.centerY = y;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public abstract void drawOverlay(Canvas canvas, long globalTime);

    /**
     * drawOverlay on the canvas turned by the output's rotation.
     */
    public void draw(Canvas canvas, long globalTime) {
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        drawOverlay(canvas, globalTime);
        canvas.restore();
    }

    /**
     * A bitmap the size of the surface that is drawn on with a Canvas and shown as a texture over
     * the whole surface. GL calls need the GL thread.
     */
    static class CanvasLayer {
        private final SamplerFilter sampler = new SamplerFilter(ShaderType.SAMPLER_2D);
        private Bitmap bitmap;
        private Canvas canvas;
        private int textureId;

        CanvasLayer() {
            // Bitmap rows run top-down, GL textures bottom-up: the quad is mirrored vertically.
            sampler.getTransform().setFlip(1, -1);
        }

        /**
         * Builds the program on the current GL context.
         */
        void setup(Context context) {
            sampler.setup(context);
            textureId = GlFilter.createTexture(GLES20.GL_TEXTURE_2D);
        }

        void setSize(int width, int height) {
            if (width <= 0 || height <= 0) {
                return;
            }
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            }
            sampler.setOutputSize(width, height, 0);
        }

        boolean hasCanvas() {
            return canvas != null;
        }

        /**
         * The cleared canvas to draw the next picture on.
         */
        Canvas begin() {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            return canvas;
        }

        /**
         * Sends what was drawn to the texture.
         */
        void upload() {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        int getTextureId() {
            return textureId;
        }

        TransformFilter getTransform() {
            return sampler.getTransform();
        }

        /**
         * Draws the texture over the surface; blending is up to the caller.
         */
        void draw() {
            sampler.draw(textureId, GlFilter.CUBE);
        }

        /**
         * Draws another texture of this layer's kind (a canvas picture) over the surface.
         */
        void draw(int texture) {
            sampler.draw(texture, GlFilter.CUBE);
        }

        void release() {
            sampler.release();
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = 0;
            }
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
                canvas = null;
            }
        }
    }
}
