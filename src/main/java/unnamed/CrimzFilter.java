package unnamed;

/**
 * Crimson tint: the picture as a duotone from deep red to pale pink.
 */
public class CrimzFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = mix(vec3(0.25, 0.0, 0.05), vec3(1.0, 0.8, 0.8), luma);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.CRIMZ;
    }
}
