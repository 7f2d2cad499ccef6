/*
 * VHS look built as a chain of GL filters (film grain, scanlines, gain at 0.8, then a 2D sampler),
 * plus a separate renderer that draws on the overlay canvas. Lifecycle calls, setup and output
 * size are forwarded to both the chain and the overlay renderer. Intensity is kept in the base
 * class and mirrored into the gain filter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.nio.FloatBuffer;

public class VhsFilter extends BaseGlFilter {

    private final GainFilter gainFilter = new GainFilter(0.8f);
    private final GlFilter samplerFilter = new SamplerFilter(ShaderType.SAMPLER_2D);
    private final OverlayRenderer overlayRenderer;

    public VhsFilter(final VideoProject video) {
        super(false);
        // Calls the base method directly, so only the base intensity is set here; setup later
        // re-applies it through the override.
        super.setIntensity(0.25f);
        addFilter(new FilmGrainFilter());
        addFilter(new ScanlineFilter());
        addFilter(gainFilter);
        addFilter(samplerFilter);
        overlayRenderer= new VhsOverlayRenderer(video);
    }

    @Override
    public void setIntensity(float intensity) {
        super.setIntensity(intensity);
        gainFilter.setIntensity(intensity);
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.VHS;
    }

    @Override
    public void onStart() {
        super.onStart();
        overlayRenderer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        overlayRenderer.stop();
    }

    @Override
    public void setup(final Context context) {
        super.setup(context);
        overlayRenderer.setup(context);
        // Re-applies the stored intensity through the override so the gain filter receives it
        // after setup.
        setIntensity(getIntensity());
    }

    @Override
    public void setOutputSize(final int videoWidth, final int videoHeight, int rotation) {
        super.setOutputSize(videoWidth, videoHeight, rotation);
        // Each call gives the sampler a fresh transform, so a rotation from an earlier call does
        // not carry over.
        samplerFilter.setTransform(new TransformFilter());
        // Only 90 is handled; other rotations leave both transforms at their defaults.
        if (rotation == 90) {
            // rotate the output and counter-rotate the sampler
            getTransform().setRotation(90);
            samplerFilter.getTransform().setRotation(-90);
        }
        overlayRenderer.setOutputSize(videoWidth,videoHeight,rotation);
    }

    @Override
    public void draw(final int textureId, final FloatBuffer cubeBuffer) {
        // Draws nothing while the render state is disabled.
        if (!getRenderState().isEnabled()) {
            return;
        }
        super.draw(textureId, cubeBuffer);
    }
    @Override
    public void drawOverlay(Canvas canvas, long globalTime) {
        overlayRenderer.drawOverlay(canvas, globalTime);
    }

    @Override
    public boolean hasOverlay() {
        return true;
    }
}
