package unnamed;

import android.content.Context;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the look filters: a program on a 2D input whose strength is the intensity (0 shows the
 * input as it is, 1 the full look), optionally followed by filters added with addFilter, each
 * drawing the previous pass from an offscreen framebuffer. The first pass uses this filter's
 * transform; the last one draws to the surface.
 */
public abstract class BaseGlFilter extends GlFilter implements FilterIntensity {

    private final boolean ownProgram;
    private final List<GlFilter> filters = new ArrayList<>();
    private final Framebuffer[] framebuffers = {new Framebuffer(), new Framebuffer()};

    protected BaseGlFilter() {
        this(true);
    }

    /**
     * @param ownProgram false for a filter that draws only through the filters it adds
     */
    protected BaseGlFilter(boolean ownProgram) {
        this.ownProgram = ownProgram;
    }

    /**
     * Builds the fragment shader of a look: the body reads the input colour "c" (vec3) at "uv"
     * and sets "e" (vec3), the full look, which the intensity mixes with c. Declarations go
     * before main.
     */
    protected static String lookShader(String declarations, String body) {
        return "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform sampler2D sTexture;\n"
                + "uniform float uIntensity;\n"
                + "const vec3 kLuma = vec3(0.299, 0.587, 0.114);\n"
                + declarations
                + "void main() {\n"
                + "  vec2 uv = vTextureCoord;\n"
                + "  vec4 color = texture2D(sTexture, uv);\n"
                + "  vec3 c = color.rgb;\n"
                + "  float luma = dot(c, kLuma);\n"
                + "  vec3 e = c;\n"
                + body
                + "  gl_FragColor = vec4(mix(c, clamp(e, 0.0, 1.0), uIntensity), color.a);\n"
                + "}\n";
    }

    /**
     * A look filter without a program of its own has none.
     */
    @Override
    protected String getFragmentShader() {
        return null;
    }

    protected void addFilter(GlFilter filter) {
        filters.add(filter);
    }

    @Override
    public float getStrength() {
        return getIntensity();
    }

    @Override
    public void setStrength(float strength) {
        setIntensity(strength);
    }

    @Override
    public void setup(Context context) {
        super.setup(context);
        for (GlFilter filter : filters) {
            filter.setup(context);
        }
    }

    @Override
    public void setOutputSize(int width, int height, int rotation) {
        super.setOutputSize(width, height, rotation);
        for (GlFilter filter : filters) {
            filter.setOutputSize(width, height, rotation);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (GlFilter filter : filters) {
            filter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (GlFilter filter : filters) {
            filter.onStop();
        }
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer) {
        if (filters.isEmpty()) {
            super.draw(textureId, cubeBuffer);
            return;
        }
        int width = getOutputWidth();
        int height = getOutputHeight();
        int passes = filters.size() + (ownProgram ? 1 : 0);
        int input = textureId;
        for (int pass = 0; pass < passes; pass++) {
            boolean last = pass == passes - 1;
            Framebuffer target = framebuffers[pass % 2];
            if (last) {
                Framebuffer.unbind(width, height);
            } else {
                target.setup(width, height);
                target.bind();
            }
            FloatBuffer cube = last ? cubeBuffer : CUBE;
            GlFilter filter = ownProgram ? (pass == 0 ? this : filters.get(pass - 1)) : filters.get(pass);
            if (pass == 0) {
                filter.drawProgram(input, cube, getTransform().getMatrix(), stMatrix);
            } else {
                filter.draw(input, cube);
            }
            if (!last) {
                input = target.getTextureId();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        for (GlFilter filter : filters) {
            filter.release();
        }
        for (Framebuffer framebuffer : framebuffers) {
            framebuffer.release();
        }
    }
}
