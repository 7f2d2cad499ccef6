package unnamed;

import android.content.Context;
import android.opengl.GLES20;

/**
 * A soft light glowing in from the edges of the surface and slowly pulsing, drawn over
 * everything while the player's overlay is on.
 */
public class GlowRender {

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform float uTime;\n"
                    + "uniform float uInner;\n"
                    + "void main() {\n"
                    + "  vec2 p = abs(vTextureCoord * 2.0 - 1.0);\n"
                    + "  float edge = smoothstep(uInner, 1.0, max(p.x, p.y));\n"
                    + "  float pulse = 0.55 + 0.45 * sin(uTime * 2.0);\n"
                    + "  gl_FragColor = vec4(1.0, 0.85, 0.6, edge * pulse * 0.6);\n"
                    + "}\n";

    private final GlowFilter filter = new GlowFilter();
    private float time;
    private float inner = 0.8f;

    /**
     * The glow's program; its drawing follows no transform of the video, it covers the surface.
     */
    private class GlowFilter extends GlFilter {
        @Override
        protected String getFragmentShader() {
            return FRAGMENT_SHADER;
        }

        @Override
        protected void onDraw() {
            GLES20.glUniform1f(getUniformLocation("uTime"), time);
            GLES20.glUniform1f(getUniformLocation("uInner"), inner);
        }
    }

    /**
     * Builds the program on the GL thread. The glow covers the surface whatever the video's
     * transform is.
     */
    public void init(Context context, TransformFilter transform) {
        filter.setup(context);
    }

    /**
     * padding: the width in px of the glowing border.
     */
    public void onSizeChanged(int width, int height, int padding) {
        filter.setOutputSize(width, height, 0);
        int shortSide = Math.min(width, height);
        inner = shortSide == 0 ? 0.8f : Math.max(0f, 1f - 2f * Math.max(padding, shortSide / 10f) / shortSide);
    }

    /**
     * Draws the glow for the time in ms; blending is set by the caller.
     */
    public void draw(long currentTime) {
        time = currentTime / 1000f;
        filter.draw(0, GlFilter.CUBE);
    }
}
