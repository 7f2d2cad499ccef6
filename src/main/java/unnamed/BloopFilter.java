/*
 * Raises contrast around mid-grey, boosts blue and trims red; the intensity blends this look with
 * the input.
 */
package unnamed;

/**
 * Blue pop: stronger blues and contrast.
 */
public class BloopFilter extends BaseGlFilter {

    /**
     * For example, a blue of 0.5 keeps 0.5 through the contrast step, then becomes 0.65.
     */
    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = (c - 0.5) * 1.15 + 0.5;\n"
                    + "  e.b = e.b * 1.2 + 0.05;\n"
                    + "  e.r *= 0.92;\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.BLOOP;
    }
}
