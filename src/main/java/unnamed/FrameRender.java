package unnamed;

import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

/**
 * The frame drawn over the video for the chosen filter: the VCR display for VHS, nothing for the
 * others. It is painted on a canvas layer for each new time and drawn over the whole surface.
 */
public class FrameRender {
    private final Context context;
    private final OverlayRenderer.CanvasLayer layer = new OverlayRenderer.CanvasLayer();
    private VideoProject project;
    private FilterType filterType = FilterType.NORMAL;
    private OverlayRenderer overlay;
    private boolean layerReady;
    private boolean drawn;
    private long lastTime = -1;
    private int width;
    private int height;

    public FrameRender(Context context, VideoProject project) {
        this.context = context;
        this.project = project;
    }

    /**
     * Picks the frame of the filter; runs on the GL thread.
     */
    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
        if (!layerReady) {
            layer.setup(context);
            layerReady = true;
        }
        createOverlay();
    }

    public void setProject(VideoProject project) {
        this.project = project;
        createOverlay();
    }

    private void createOverlay() {
        overlay = filterType == FilterType.VHS ? new VhsOverlayRenderer(project) : null;
        drawn = false;
        lastTime = -1;
        if (overlay != null) {
            overlay.setup(context);
            overlay.setOutputSize(width, height, 0);
            overlay.start();
        }
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        layer.setSize(width, height);
        if (overlay != null) {
            overlay.setOutputSize(width, height, 0);
        }
        lastTime = -1;
    }

    /**
     * Paints the frame for the player time currentTime (ms); time is the time on the project's
     * clock the frame shows, in ms.
     */
    public void update(long currentTime, float time) {
        if (overlay == null || !layer.hasCanvas() || currentTime == lastTime) {
            return;
        }
        lastTime = currentTime;
        overlay.draw(layer.begin(), (long) time);
        layer.upload();
        drawn = true;
    }

    /**
     * Draws the frame last painted by update; blending is set by the caller.
     */
    public void draw() {
        if (overlay != null && drawn) {
            layer.draw();
        }
    }
}
