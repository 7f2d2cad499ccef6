/*
 * Adds a colour offset that moves from a cool tint in dark areas to a warm one in bright areas.
 */
package unnamed;

/**
 * Teal and orange: cool shadows and warm highlights.
 */
public class TumboFilter extends BaseGlFilter {

    /**
     * Below luma 0.2 the full cool offset applies, and above 0.8 the full warm one.
     */
    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = c + mix(vec3(-0.05, 0.05, 0.1), vec3(0.1, 0.03, -0.08), smoothstep(0.2, 0.8, luma));\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.TUMBO;
    }
}
