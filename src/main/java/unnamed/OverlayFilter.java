/*
 * Draws the base look, then blends the frame and the title texture over it with standard alpha
 * blending. The text layer is built in setup and freed in release alongside the base filter, so
 * setup must run on the GL thread before draw.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A look that draws the filter's frame and the title text itself, blended over its picture, so
 * the renderer does not draw them separately.
 */
public abstract class OverlayFilter extends BaseGlFilter {
    private final OverlayRenderer.CanvasLayer textLayer = new OverlayRenderer.CanvasLayer();
    private FrameRender frameRender;
    /**
     * A texture id; 0 means no title is drawn.
     */
    private int textTexture;

    public void setFrameRender(FrameRender frameRender) {
        this.frameRender = frameRender;
    }

    public void setTextTexture(int textTexture) {
        this.textTexture = textTexture;
    }

    @Override
    public void setup(Context context) {
        super.setup(context);
        textLayer.setup(context);
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer) {
        super.draw(textureId, cubeBuffer);
        // Blending starts only after the base picture, so that picture replaces what was there.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        if (frameRender != null) {
            frameRender.draw();
        }
        if (textTexture != 0) {
            textLayer.draw(textTexture);
        }
        // Turned off again so later draws in the chain are not blended.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void release() {
        super.release();
        textLayer.release();
    }
}
