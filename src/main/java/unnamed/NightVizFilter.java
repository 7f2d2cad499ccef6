package unnamed;

/**
 * Night vision: amplified green picture with a round dark edge.
 */
public class NightVizFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader("",
            "  e = vec3(0.1, 1.0, 0.2) * min(luma * 1.8, 1.0);\n"
                    + "  e *= smoothstep(0.75, 0.45, distance(uv, vec2(0.5)));\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.NIGHT_VIZ;
    }
}
