package unnamed;

import android.opengl.GLES20;

/**
 * Dark horizontal lines every other two pixel rows of the output, like a video tape on a TV.
 */
public class ScanlineFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader(
            "uniform float uHeight;\n",
            "  e = c * (0.8 + 0.2 * step(0.5, fract(uv.y * uHeight / 4.0)));\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getUniformLocation("uHeight"), getOutputHeight());
    }
}
