/*
 * Draws in two passes: its own pass-through program copies the input texture, read with the
 * ShaderType given at construction, into an offscreen framebuffer the size of the output, and the
 * wrapped filter then draws that framebuffer's texture with the caller's cube buffer. Setup,
 * transform and output size go to both programs, while intensity, start and stop, overlay and
 * filter type belong only to the wrapped filter. release frees both programs and the framebuffer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import java.nio.FloatBuffer;

/**
 * Lets a look filter, which reads a 2D texture, draw an input of another type (the external
 * texture of a decoder): the input is first copied into an offscreen framebuffer, which the
 * wrapped filter then draws with the wrapper's transform.
 */
public class GlFilterWrapper extends GlFilter {

    /**
     * Samples sTexture at the incoming coordinate unchanged, so the copy pass adds no look of its
     * own.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    private final ShaderType shaderType;
    private final GlFilter wrappedFilter;
    private final Framebuffer framebuffer = new Framebuffer();

    public GlFilterWrapper(ShaderType shaderType, GlFilter wrappedFilter) {
        this.shaderType = shaderType;
        this.wrappedFilter = wrappedFilter;
    }

    public GlFilter getWrappedFilter() {
        return wrappedFilter;
    }

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected ShaderType getShaderType() {
        return shaderType;
    }

    @Override
    public FilterType getFilterType() {
        return wrappedFilter.getFilterType();
    }

    @Override
    public void setup(Context context) {
        // Both programs are built here, so setup has to come before the first draw.
        super.setup(context);
        wrappedFilter.setup(context);
    }

    @Override
    public void setTransform(TransformFilter transform) {
        super.setTransform(transform);
        wrappedFilter.setTransform(transform);
    }

    @Override
    public void setOutputSize(int width, int height, int rotation) {
        // The size kept by the base class is the one draw reads for the framebuffer.
        super.setOutputSize(width, height, rotation);
        wrappedFilter.setOutputSize(width, height, rotation);
    }

    @Override
    public float getIntensity() {
        return wrappedFilter.getIntensity();
    }

    @Override
    public void setIntensity(float intensity) {
        wrappedFilter.setIntensity(intensity);
    }

    @Override
    public void onStart() {
        wrappedFilter.onStart();
    }

    @Override
    public void onStop() {
        wrappedFilter.onStop();
    }

    @Override
    public boolean hasOverlay() {
        return wrappedFilter.hasOverlay();
    }

    @Override
    public void drawOverlay(Canvas canvas, long globalTime) {
        wrappedFilter.drawOverlay(canvas, globalTime);
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer) {
        framebuffer.setup(getOutputWidth(), getOutputHeight());
        framebuffer.bind();
        // Uses full-surface CUBE and IDENTITY here, not cubeBuffer, so the copy fills the
        // framebuffer untouched and only the wrapped filter applies the caller's geometry.
        drawProgram(textureId, CUBE, IDENTITY, stMatrix);
        // Must come before the wrapped draw, so that pass renders to the caller's target and not
        // into the framebuffer it reads from.
        Framebuffer.unbind(getOutputWidth(), getOutputHeight());
        wrappedFilter.draw(framebuffer.getTextureId(), cubeBuffer);
    }

    @Override
    public void release() {
        super.release();
        wrappedFilter.release();
        framebuffer.release();
    }
}
