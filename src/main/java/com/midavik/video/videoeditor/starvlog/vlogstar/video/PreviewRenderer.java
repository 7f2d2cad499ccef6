package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import javax.microedition.khronos.opengles.GL10;

import unnamed.GlFilter;
import unnamed.SamplerFilter;
import unnamed.ShaderType;
import unnamed.TextRender;
import unnamed.VideoRenderer;

/**
 * The preview's drawing on the GL thread: keeps the project's VideoRenderer (made once a project
 * is given) with the chosen video filter and the view's settings, and draws each frame through
 * it. Everything but the setters that only store runs on the GL thread.
 */
public class PreviewRenderer {

    /**
     * Hears playback start and stop and each subtitle that comes up.
     */
    public interface SubtitleCallback {
        void onStart();

        void onStop();

        void onSubtitle(SubtitleData subtitle);
    }

    private final Context context;
    private VideoProject project;
    private VideoRenderer renderer;
    private GlFilter filter;
    private VideoView.Viewport viewport;
    private SubtitleCallback subtitleCallback;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean initialized;
    private boolean filterEnabled = true;
    private boolean overlayVisible;
    private boolean mirror;
    private float rotation;
    private boolean playing;

    public PreviewRenderer(Context context) {
        this.context = context;
    }

    public VideoProject getProject() {
        return project;
    }

    public void setProject(VideoProject project) {
        this.project = project;
        if (project == null) {
            return;
        }
        // Before init the renderer has no layers to take a new project: it is made again for it.
        if (renderer == null || !initialized) {
            renderer = new VideoRenderer(context, project);
        } else {
            renderer.setProject(project);
        }
    }

    /**
     * The project's renderer, null until a project is given.
     */
    public VideoRenderer getTextureRender() {
        return renderer;
    }

    /**
     * The video filter; without one the plain external-texture sampler draws the video. A filter
     * set after init is set up at once.
     */
    public void setFilter(GlFilter filter) {
        this.filter = filter;
        if (initialized && renderer != null) {
            if (this.filter == null) {
                this.filter = new SamplerFilter(ShaderType.SAMPLER_EXTERNAL_OES);
            }
            renderer.setFilterWithSize(this.filter, surfaceWidth, surfaceHeight);
            renderer.initGl();
            applySettings();
        }
    }

    public GlFilter getFilter() {
        return filter;
    }

    public void setViewport(VideoView.Viewport viewport) {
        this.viewport = viewport;
    }

    /**
     * Sets up the renderer's GL objects; does nothing before a project is given.
     */
    public void init() {
        if (renderer == null) {
            return;
        }
        if (filter == null) {
            filter = new SamplerFilter(ShaderType.SAMPLER_EXTERNAL_OES);
        }
        renderer.initRenders();
        renderer.setFilterWithSize(filter, surfaceWidth, surfaceHeight);
        renderer.initGl();
        initialized = true;
    }

    /**
     * Hands the stored settings to the renderer again.
     */
    public void refresh() {
        if (renderer != null) {
            applySettings();
        }
    }

    private void applySettings() {
        renderer.setRotation(rotation);
        renderer.setFilterEnabled(filterEnabled);
        renderer.setOverlayEnabled(overlayVisible);
        renderer.getTransform().setFlip(mirror ? -1 : 1, 1);
        int color = viewport != null ? viewport.color : Color.BLACK;
        renderer.setClearColor(new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f});
    }

    /**
     * The texture the video layer is sampled from.
     */
    public int getTextureId() {
        return renderer.getFilterTextureId();
    }

    /**
     * Whether a new surface starts holding the player: it does while there is nothing to draw.
     */
    public boolean getDefaultState() {
        return renderer == null;
    }

    public void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (renderer != null) {
            renderer.setViewSize(width, height);
        }
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (renderer != null && initialized) {
            renderer.setFilterWithSize(filter, width, height);
            renderer.updateViewport(width, height, viewport != null ? viewport.padding : 0);
            applySettings();
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Draws a frame of clip from the video texture, with the overlay texture over it when there is
     * one. The frame's time comes from the video texture.
     */
    public void draw(SurfaceTexture videoTexture, SurfaceTexture overlayTexture, VideoClip clip) {
        if (renderer == null || !initialized) {
            return;
        }
        renderer.applyClipScale(clip, surfaceWidth, surfaceHeight);
        renderer.setTime(videoTexture.getTimestamp() / 1000000L, playing);
        renderer.drawFrame(videoTexture, overlayTexture, clip);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        if (renderer != null) {
            renderer.setRotation(rotation);
        }
    }

    /**
     * Whether the filter, frame and text layers are drawn.
     */
    public void setEnabled(boolean enabled) {
        filterEnabled = enabled;
        if (renderer != null) {
            renderer.setFilterEnabled(enabled);
        }
    }

    /**
     * Whether the glow overlay is drawn.
     */
    public void setVisible(boolean visible) {
        overlayVisible = visible;
        if (renderer != null) {
            renderer.setOverlayEnabled(visible);
        }
    }

    /**
     * Mirrors the picture left to right.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        if (renderer != null) {
            renderer.getTransform().setFlip(mirror ? -1 : 1, 1);
        }
    }

    /**
     * The text layer, which holds the textures of the titles and subtitles.
     */
    public TextRender getTextureHolder() {
        return renderer.getTextRender();
    }

    public SubtitleCallback getSubtitleCallback() {
        return subtitleCallback;
    }

    public void setSubtitleCallback(SubtitleCallback subtitleCallback) {
        this.subtitleCallback = subtitleCallback;
    }
}
