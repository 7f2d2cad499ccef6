/*
 * Replaces the colour with grey luma tinted green (red and blue at 0.85), darkens every other band
 * of 1/180 height to 85%, and dims by 0.9 times the squared distance from the centre.
 */
package unnamed;

/**
 * Security camera: greenish grey, coarse lines and a dark vignette.
 */
public class SecurityFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = vec3(luma) * vec3(0.85, 1.0, 0.85);\n"
                    + "  e *= 0.85 + 0.15 * step(0.5, fract(uv.y * 180.0));\n"
                    + "  e *= 1.0 - 0.9 * pow(distance(uv, vec2(0.5)), 2.0);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.SECURITY;
    }
}
