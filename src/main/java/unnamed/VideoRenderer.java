/*
 * Composes each video frame with OpenGL ES 2.0. The current GlFilter draws the clip, then the
 * frame, text, transition and glow renders are blended on top in a fixed order. Callers must call
 * initRenders() and set a filter before initGl(), viewport changes or drawing, because those
 * methods use the renders and the filter without null checks. Time, scale, rotation and the enable
 * flags come in through setters and take effect on the next drawFrame. One shared transform
 * carries scale, rotation, flip and background colour into the filter and the glow render.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the video frame together with the filter, frame, text and glow renders.
 */
public class VideoRenderer {
    /**
     * Static and public, so every instance shares it; setOrthoSize rewrites it on each viewport
     * change.
     */
    public static final float[] projectionMatrix = new float[16];
    private int viewWidth;
    private int viewHeight;
    private Context context;
    private GlFilter filter; // Current video filter
    private TransformFilter transform;
    private VideoProject project;
    /**
     * Passed to the text render together with the time on each drawn frame.
     */
    private boolean playing = true;
    private long currentTime;
    /**
     * Multiplier applied on top of the fit scale by applyScale; applyClipScale sets it per clip.
     */
    private float zoom = 1f;
    private float[] clearColor = {0, 0, 0, 1};
    private ScaleMode scaleMode = ScaleMode.NONE;
    private boolean renderEnabled = true;
    private boolean effectsEnabled = true;
    private boolean filterEnabled = true;
    private boolean overlayEnabled;
    private TransitionRender transitionRender;
    private FrameRender frameRender;
    private TextRender textRender;
    private GlowRender glowRender;

    public VideoRenderer(Context context, VideoProject project) {
        this.context = context;
        this.project = project;
        transform = new TransformFilter();
        textRender = new TextRender(this.context, this.project);
        glowRender = new GlowRender();
    }

    private float computeTime() {
        // The time comes from the scale mode when it has its own timing, otherwise from the project
        if (scaleMode.hasOwnTiming()) {
            return TransitionHelper.getModeTime(scaleMode, currentTime);
        }
        return TransitionHelper.getProjectTime(project, currentTime);
    }

    public void resize(GL10 gl, int width, int height) {
        //Just update the viewport
        updateViewport(width, height, 0);
    }

    /**
     * Requires a filter to be set.
     */
    public int getFilterTextureId() {
        return filter.getTextureId();
    }

    public TransitionRender getTransitionRender() {
        return transitionRender;
    }

    /**
     * Requires initRenders() first.
     */
    public int getViewId() {
        return transitionRender.getViewId();
    }

    public TextRender getTextRender() {
        return textRender;
    }

    public FrameRender getFrameRender() {
        return frameRender;
    }

    public void initRenders() {
        transitionRender = new TransitionRender(context);
        frameRender = new FrameRender(context, project);
    }

    public void releaseTextRender() {
        if (textRender != null) {
            textRender.release();
        }
    }

    public void initGl() {
        // The transform is reset before it is handed to the filter and the glow render. The
        // transition render always starts on NORMAL, while the frame render follows the filter's
        // type.
        transform.reset();
        filter.setTransform(transform);
        transitionRender.setFilterType(FilterType.NORMAL);
        frameRender.setFilterType(filter.getFilterType());
        textRender.createProgram(filter);
        glowRender.init(context, transform);
    }

    /**
     * Change the viewport size: updates the projection and passes the new size to every render.
     */
    public void updateViewport(final int width, final int height, int padding) {
        setOrthoSize(width, height);
        frameRender.onSizeChanged(width, height);
        textRender.onSizeChanged(width, height, scaleMode);
        // Only a TransitionFilter that has a text texture, or any OverlayFilter, is rewired here.
        if (filter instanceof TransitionFilter && textRender.hasTextTexture()) {
            ((TransitionFilter) filter).setTextTexture(textRender.getTextTexture());
        } else if (filter instanceof OverlayFilter) {
            ((OverlayFilter) filter).setFrameRender(frameRender);
            if (textRender.hasTextTexture()) {
                ((OverlayFilter) filter).setTextTexture(textRender.getTextTexture());
            }
        }
        glowRender.onSizeChanged(width, height, padding);
    }

    public void setTextRotation(float textRotation) {
        this.textRender.setRotation(textRotation);
    }

    /**
     * Set new rotation to the video filter (at runtime)
     *
     * @param rotation
     */
    public void setRotation(float rotation) {
        transform.setRotation(rotation);
        // With no filter yet, the transform still keeps the rotation for whichever filter receives
        // it later.
        if (this.filter != null) {
            this.filter.setTransform(transform);
        }
        Logger.debug("New video rotation: %.1f", transform.getRotation());
    }

    public void setZoomFactor(float zoomFactor) {
        this.zoom = zoomFactor;
    }

    public void setViewSize(int surfaceWidth, int surfaceHeight) {
        this.viewWidth = surfaceWidth;
        this.viewHeight = surfaceHeight;
    }

    public void setTextOffset(float deltaX, float deltaY) {
        // Y is negated to match the projection from setOrthoSize, whose Y axis runs upward from 0
        // to height.
        this.textRender.translate(deltaX, -deltaY);
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
    }

    public void setRenderEnabled(boolean renderEnabled) {
        this.renderEnabled = renderEnabled;
    }

    public void setOrthoSize(int width, int height) {
        // Maps pixel coordinates to clip space, with x from 0 to width, y from 0 to height, near
        // -1 and far 1; e.g. with width 1080, x = 540 lands at the horizontal centre.
        Matrix.orthoM(projectionMatrix, 0, 0f,(float)width, 0f, (float)height, -1f, 1f);
    }

    /**
     * Set a filter to use as a new video effect, initialized for the given size
     */
    public void setFilterWithSize(final GlFilter filter, int width, int height) {
        Logger.info("Start initialization of video filter: %s", filter.getFilterType());
        // Initialization and glUseProgram come before onSizeChanged, so this filter's program is
        // current during sizing; padding is 0.
        filter.init(context, transform);
        GLES20.glUseProgram(filter.getProgram());
        Logger.info("Start filter.onSizeChanged: %dx%d", width, height);
        filter.onSizeChanged(width, height, 0);
        //set the videoFilter
        this.filter = filter;
        // A TransitionFilter without a text texture yet fails this test and falls to the last
        // branch, where a text program is built from it.
        if (filter instanceof TransitionFilter && textRender.hasTextTexture()) {
            ((TransitionFilter) filter).setTextTexture(textRender.getTextTexture());
        } else if (filter instanceof OverlayFilter) {
            final OverlayFilter overlayFilter = (OverlayFilter) filter;
            overlayFilter.setFrameRender(frameRender);
            if (textRender.hasTextTexture()) {
                overlayFilter.setTextTexture(textRender.getTextTexture());
            }
        } else {
            Logger.info("Start TextRender.createProgram");
            textRender.createProgram(filter);
        }
        // Runs for every filter type, keeping the frame render's type in step with the filter.
        frameRender.setFilterType(filter.getFilterType());
    }

    /**
     * Requires initRenders() and a filter. After clearing, it draws in this order: the clip
     * through the filter, the frame render, the text, the transition and the glow, each with its
     * own blend setting.
     */
    public void drawFrame(SurfaceTexture displaySurfaceTexture, SurfaceTexture transitionSurfaceTexture, VideoClip transitionClip) {
        GlDebug.checkGlError("onDrawFrame start");
        //Get the rgba values and set a background for the rendering all over the screen
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        //Tell openGL to use the glClearColor above and clear the buffer bits and color buffer bit (this sets the background color to the screen)
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        GlDebug.checkGlError("onDrawFrame glClear");
        //If we disabled the renderer we basically show nothing else (nothing is visible)
        if (!renderEnabled) {
            return;
        }

        if (filterEnabled) {
            // Frame and text time advance only while filters are enabled; computeTime picks the
            // scale-mode timeline or the project timeline.
            frameRender.update(currentTime, computeTime());       // Draw the frame
            if (effectsEnabled) {
                textRender.setTime(currentTime, playing); // Update text render time
            }
        }

        //Check if the current clip isn't a transition and check for an overlay filter
        if (transitionClip != null && (!transitionClip.isTransition() || filter instanceof OverlayFilter)) {
            // With no clip given, no video is drawn but the overlays below still are; the last
            // argument is fixed at 1.
            filter.draw(displaySurfaceTexture, transitionClip.getOffsetX(), transitionClip.getOffsetY(), 1f);
        }

        if (filterEnabled) {
            // An OverlayFilter is given the frame render through setFrameRender, so the frame
            // render draws here only for other filters.
            if (!(filter instanceof OverlayFilter)) {
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                frameRender.draw();                  // Render the frame renderer
                GLES20.glDisable(GLES20.GL_BLEND);
            }

            if (effectsEnabled) {
                // Create a blend
                GLES20.glEnable(GLES20.GL_BLEND);
                // Premultiplied-alpha blending: the source is added at full weight and the
                // destination is dimmed by the source alpha.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                // TransitionFilter and OverlayFilter receive the text texture themselves, so the
                // text is drawn here only for other filters, while drawOverlay runs for every
                // filter.
                if (!(filter instanceof TransitionFilter || filter instanceof OverlayFilter)) {
                    textRender.draw();
                }
                textRender.drawOverlay();
                GLES20.glDisable(GLES20.GL_BLEND);
            }

            if (transitionSurfaceTexture != null) {
                GLES20.glEnable(GLES20.GL_BLEND);
                // The source is weighted by the destination colour, and the destination by one
                // minus the source alpha.
                GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                transitionRender.draw(transitionSurfaceTexture);
                GLES20.glDisable(GLES20.GL_BLEND);
            }
        }

        if (overlayEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            glowRender.draw(currentTime);     // Draw glow overlay
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // Blocks until all queued GL commands have finished.
        GLES20.glFinish();
    }

    public TransformFilter getTransform() {
        return transform;
    }

    public void setTextScale(float textScale) {
        this.textRender.setScale(textScale);
    }

    public void setScale(float scaleX, float scaleY) {
        // applyScale uses the zoom stored in the field, such as the value set by applyClipScale.
        applyScale(scaleX, scaleY, zoom);
    }

    public void setClearColor(float[] clearColor) {
        // This field stores the caller's array itself, not a copy.
        this.clearColor = clearColor;
        this.transform.setBackgroundColor(clearColor);
    }

    public void setProject(VideoProject project) {
        this.project = project;
        // Requires initRenders() first.
        frameRender.setProject(this.project);
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void applyClipScale(VideoClip clip, int surfaceWidth, int surfaceHeight) {
        // Returns early only when both sizes are zero; a single zero size still goes on to compute
        // a scale.
        if (surfaceWidth == 0 && surfaceHeight == 0) {
            return;
        }
        if (clip == null) {
            return;
        }
        int scaleXDirection = 1;
        int scaleYDirection = 1;
        float[] scale;
        // For 90 or 270 degrees the width and height are swapped before fitting, e.g. a 1920x1080
        // clip is fitted as 1080x1920. In that case a flip mirrors Y instead of X.
        if (clip.getRotateAngle() == 90 || clip.getRotateAngle() == 270) {
            scale = ScaleUtil.fitScale(clip.getVideoHeight(), clip.getVideoWidth(), surfaceWidth, surfaceHeight);
            if (clip.isFlipped()) {
                scaleYDirection = -1;
            }
        } else {
            scale = ScaleUtil.fitScale(clip.getVideoWidth(), clip.getVideoHeight(), surfaceWidth, surfaceHeight);
            if (clip.isFlipped()) {
                scaleXDirection = -1;
            }
        }
        float scaleX = scale[0];
        float scaleY = scale[1];
        // Transitions use zoom 1 and keep their stored scale factors. Other clips store fit scale
        // times their zoom, e.g. fit 0.5 with zoom 2 gives 1.0.
        float zoom = 1f;
        if (!clip.isTransition()) {
            zoom = clip.getZoomFactor();
            clip.setScaleFactorX(scaleX * clip.getZoomFactor());
            clip.setScaleFactorY(scaleY * clip.getZoomFactor());
        }
        // Must be set before setScale, because applyScale reads this field rather than its
        // parameter.
        this.zoom = zoom;
        setScale(scaleX, scaleY);
        transform.setFlip(scaleXDirection, scaleYDirection);
        Logger.debug("New Scale: x = " + scaleX + "; y = " + scaleY + "; zoom = " + zoom);
    }

    private void applyScale(float scaleX, float scaleY, float zoom) {
        // With no filter, the transform's scale is left unchanged and only the log line runs.
        if (filter != null) {
            // Each axis becomes fit scale times zoom, e.g. 0.5 and 2 give 1.0.
            transform.setScale(scaleX * this.zoom, scaleY * this.zoom);
            this.filter.setTransform(transform);
        }
        Logger.debug("New video scale: " + scaleX + "; " + scaleY + " Zoom " + this.zoom);
    }

    public void setTime(long currentTime, boolean playing) {
        this.currentTime = currentTime;
        this.playing = playing;
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }
}
