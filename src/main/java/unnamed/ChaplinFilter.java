package unnamed;

/**
 * Silent film: grey with a sepia touch and dark corners.
 */
public class ChaplinFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = vec3(luma) * vec3(1.05, 1.0, 0.9);\n"
                    + "  e *= 1.0 - 0.8 * pow(distance(uv, vec2(0.5)), 2.0);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.CHAPLIN;
    }
}
