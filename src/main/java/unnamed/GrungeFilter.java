/*
 * Grunge look built by lookShader: keeps 40% of the colour over grey, stretches contrast 1.4 times
 * around 0.5, then greens the shadows.
 */
package unnamed;

/**
 * Grunge: desaturated, hard contrast and green-tinged shadows.
 */
public class GrungeFilter extends BaseGlFilter {

    /**
     * The tint scales with 1 - luma, so it is full at luma 0 and gone at luma 1; the contrast step
     * takes 0.8 to 0.92.
     */
    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = mix(vec3(luma), c, 0.4);\n"
                    + "  e = (e - 0.5) * 1.4 + 0.5;\n"
                    + "  e += vec3(-0.03, 0.04, -0.02) * (1.0 - luma);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.GRUNGE;
    }
}
