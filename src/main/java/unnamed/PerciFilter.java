package unnamed;

/**
 * Warm pastel look: lifted blacks, a peach cast and soft contrast.
 */
public class PerciFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = c * vec3(1.08, 1.0, 0.9) + vec3(0.06, 0.04, 0.02);\n"
                    + "  e = mix(vec3(luma), e, 0.85);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.PERCI;
    }
}
