package unnamed;

/**
 * Nader: posterized colours in a few flat steps.
 */
public class NaderFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = floor(c * 5.0 + 0.5) / 5.0;\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.NADER;
    }
}
