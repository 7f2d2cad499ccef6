/*
 * Shifts each pixel's colour by up to ±0.075 of pseudo-random noise, seeded from its coordinate
 * and a time uniform that onDraw sets before every pass, so the grain moves.
 */
package unnamed;

import android.opengl.GLES20;
import android.os.SystemClock;

/**
 * Moving film grain: noise that changes every frame, added over the picture.
 */
public class FilmGrainFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader(
            "uniform float uTime;\n"
                    + "float rand(vec2 p) {\n"
                    + "  return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);\n"
                    + "}\n",
            "  e = c + (rand(uv + fract(uTime)) - 0.5) * 0.15;\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected void onDraw() {
        // Uptime wraps every 100 s, so 123456 ms gives uTime 23.456; its fraction changes the
        // noise each frame.
        GLES20.glUniform1f(getUniformLocation("uTime"), (SystemClock.uptimeMillis() % 100000L) / 1000f);
    }
}
