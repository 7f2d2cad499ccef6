/*
 * Luminous look built by lookShader: lifted mid-tones, a small raise and 80% saturation.
 */
package unnamed;

/**
 * Luminous: brighter, airy and slightly desaturated.
 */
public class LumiFilter extends BaseGlFilter {

    /**
     * A power of 0.8 lifts the mids, so 0.5 becomes about 0.574, and then 0.614 after adding 0.04.
     */
    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = pow(c, vec3(0.8)) + 0.04;\n"
                    + "  e = mix(vec3(dot(e, kLuma)), e, 0.8);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.LUMI;
    }
}
