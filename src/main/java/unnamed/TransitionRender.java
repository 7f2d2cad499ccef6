package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

/**
 * Draws the transition video, decoded into its own external texture, through the filter chosen
 * for transitions.
 */
public class TransitionRender {
    private final Context context;
    private GlFilter filter;
    private int textureId;

    public TransitionRender(Context context) {
        this.context = context;
    }

    /**
     * The texture the transition video is decoded into, made on first use; GL thread only.
     */
    public int getViewId() {
        if (textureId == 0) {
            textureId = GlFilter.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        }
        return textureId;
    }

    /**
     * Builds the program of the filter the transition is drawn with; GL thread only.
     */
    public void setFilterType(FilterType filterType) {
        if (filter != null) {
            filter.release();
        }
        filter = VideoFilterFactory.createFilter(filterType, ShaderType.SAMPLER_EXTERNAL_OES);
        filter.setup(context);
    }

    /**
     * Draws the latest frame of the transition video over the whole surface.
     */
    public void draw(SurfaceTexture surfaceTexture) {
        surfaceTexture.getTransformMatrix(filter.stMatrix);
        filter.draw(getViewId(), GlFilter.CUBE);
    }
}
