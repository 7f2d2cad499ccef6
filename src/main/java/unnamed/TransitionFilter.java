package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A look for transitions that carries the title text through the transition: the text is blended
 * over its picture, so the renderer does not draw it separately.
 */
public abstract class TransitionFilter extends BaseGlFilter {
    private final OverlayRenderer.CanvasLayer textLayer = new OverlayRenderer.CanvasLayer();
    private int textTexture;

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
        if (textTexture != 0) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            textLayer.draw(textTexture);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void release() {
        super.release();
        textLayer.release();
    }
}
