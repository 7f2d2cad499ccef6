/*
 * Darkens with a 1.4 power curve, tints towards blue, then keeps 70% of the colour; the intensity
 * blends it with the input.
 */
package unnamed;

/**
 * Dark mood: crushed shadows, muted colours, a cold cast.
 */
public class DarkoFilter extends BaseGlFilter {

    /**
     * For example, a grey of 0.5 falls to about 0.38 before the tint.
     */
    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = pow(c, vec3(1.4)) * vec3(0.9, 0.95, 1.08);\n"
                    + "  e = mix(vec3(dot(e, kLuma)), e, 0.7);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.DARKO;
    }
}
