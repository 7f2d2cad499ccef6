package unnamed;

/**
 * Black and white with a little extra contrast.
 */
public class BwFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = vec3((luma - 0.5) * 1.1 + 0.5);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.BW;
    }
}
