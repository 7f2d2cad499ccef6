/*
 * Maps each pixel's brightness onto a three-stop colour ramp from dark blue to yellow and reports
 * itself as the thermal filter type.
 */
package unnamed;

/**
 * Thermal camera: brightness mapped from blue through red to yellow.
 */
public class ThermalFilter extends BaseGlFilter {

    /**
     * Luma below 0.5 blends cold into mid and above it mid into hot, each half stretched to 0..1:
     * luma 0.75 gives mix(mid, hot, 0.5).
     */
    private static final String FRAGMENT_SHADER = lookShader("",
            "  vec3 cold = vec3(0.0, 0.0, 0.6);\n"
                    + "  vec3 mid = vec3(0.9, 0.0, 0.3);\n"
                    + "  vec3 hot = vec3(1.0, 0.95, 0.2);\n"
                    + "  e = luma < 0.5 ? mix(cold, mid, luma * 2.0) : mix(mid, hot, luma * 2.0 - 1.0);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.THERMAL;
    }
}
