/*
 * Intense look built by lookShader.
 */
package unnamed;

/**
 * Intense: high contrast and saturation.
 */
public class IntenseFilter extends BaseGlFilter {

    /**
     * Contrast 1.35 takes 1.0 to 1.175, and a mix factor of 1.5 pushes each channel half again as
     * far from its grey, raising saturation.
     */
    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = (c - 0.5) * 1.35 + 0.5;\n"
                    + "  e = mix(vec3(dot(e, kLuma)), e, 1.5);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.INTENSE;
    }
}
