/*
 * Tints colour yellow, scales it by 0.85 and lifts it by 0.1, then dims it by 0.6 times the
 * squared distance from the centre: a corner, at 0.5, loses 30%.
 */
package unnamed;

/**
 * Faded 1995 print: washed-out, yellowed colours with dark corners.
 */
public class Filter1995 extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = c * vec3(1.0, 0.95, 0.78) * 0.85 + 0.1;\n"
                    + "  e *= 1.0 - 0.6 * pow(distance(uv, vec2(0.5)), 2.0);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.FILTER_1995;
    }
}
