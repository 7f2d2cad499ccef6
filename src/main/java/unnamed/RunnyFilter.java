/*
 * Shifts each sample up or down by 0.015·sin(60·x)·(1−y). The ripples are strongest at uv.y 0 and
 * disappear at uv.y 1.
 */
package unnamed;

/**
 * Runny: the picture drips in wavy vertical streaks.
 */
public class RunnyFilter extends BaseGlFilter {

    private static final String FRAGMENT_SHADER = lookShader("",
            "  vec2 drip = vec2(uv.x, uv.y + 0.015 * sin(uv.x * 60.0) * (1.0 - uv.y));\n"
                    + "  e = texture2D(sTexture, drip).rgb;\n");

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.RUNNY;
    }
}
