/*
 * Supplies a GL fragment shader that mixes each colour 60% toward sepia, scales it by 0.9 plus
 * 0.06, then darkens it by squared distance from the picture's centre.
 */
package unnamed;

/**
 * Worn: faded sepia with soft dark edges.
 */
public class WorneFilter extends BaseGlFilter {

    /**
     * The edge factor is 1 at the centre and 0.75 at a corner, since distance 0.707 squared is
     * 0.5.
     */
    private static final String FRAGMENT_SHADER = lookShader("",
            "  vec3 sepia = vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131)));\n"
                    + "  e = mix(c, sepia, 0.6) * 0.9 + 0.06;\n"
                    + "  e *= 1.0 - 0.5 * pow(distance(uv, vec2(0.5)), 2.0);\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.WORNE;
    }
}
