package unnamed;

import android.opengl.GLES20;

/**
 * Over-driven colour: saturation raised by the gain, with the red channel bleeding sideways like
 * on a tape. The intensity sets how much of it shows.
 */
public class GainFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader(
            "uniform float uGain;\n",
            "  e.r = texture2D(sTexture, uv + vec2(0.004, 0.0)).r;\n"
                    + "  e = mix(vec3(dot(e, kLuma)), e, 1.0 + uGain);\n");

    private final float gain;

    public GainFilter(float gain) {
        this.gain = gain;
    }

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getUniformLocation("uGain"), gain);
    }
}
