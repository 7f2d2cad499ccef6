/*
 * Humid look built by lookShader: a 25% green-grey veil, then flattened contrast.
 */
package unnamed;

/**
 * Humid haze: low contrast with a green-grey veil.
 */
public class HumidFilter extends BaseGlFilter {

    /**
     * Contrast 0.85 keeps 0.5 where it is and pulls 1.0 down to 0.925.
     */
    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = mix(c, vec3(0.6, 0.68, 0.6), 0.25);\n"
                    + "  e = (e - 0.5) * 0.85 + 0.5;\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.HUMID;
    }
}
