package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's texts over the video: its title, shown at the start of the video where the user
 * moved, turned and scaled it (the text texture), and the subtitles of the current time each as
 * its row says (the overlay).
 */
public class TextRender {
    /**
     * How long the title shows, and how long of that it fades out, in ms.
     */
    private static final long TITLE_DURATION = 3000L;
    private static final long TITLE_FADE = 500L;
    /**
     * How long a fading subtitle takes to fade in, and to fade out, in ms.
     */
    private static final long SUBTITLE_FADE = 500L;

    private final Context context;
    private final VideoProject project;
    private final OverlayRenderer.CanvasLayer titleLayer = new OverlayRenderer.CanvasLayer();
    private final OverlayRenderer.CanvasLayer subtitleLayer = new OverlayRenderer.CanvasLayer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<SubtitleData> shownSubtitles = new ArrayList<>();
    private final FrameState titleFrame = new FrameState();
    private boolean ready;
    private boolean titleShown;
    private float titleAlpha = -1f;
    private int width;
    private int height;
    private float offsetX;
    private float offsetY;
    private float rotation;
    private float scale = 1f;

    public TextRender(Context context, VideoProject project) {
        this.context = context;
        this.project = project;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(3f, 1f, 1f, Color.BLACK);
    }

    /**
     * Builds the text layers on the GL context the filter draws on, at the filter's output size.
     */
    public void createProgram(GlFilter filter) {
        if (!ready) {
            titleLayer.setup(context);
            subtitleLayer.setup(context);
            ready = true;
        }
        if (width == 0) {
            onSizeChanged(filter.getOutputWidth(), filter.getOutputHeight(), ScaleMode.NONE);
        }
    }

    public void onSizeChanged(int width, int height, ScaleMode scaleMode) {
        this.width = width;
        this.height = height;
        titleLayer.setSize(width, height);
        subtitleLayer.setSize(width, height);
        titleAlpha = -1f;
        shownSubtitles.clear();
        updateTitleTransform();
    }

    /**
     * Whether the title texture holds a picture to show.
     */
    public boolean hasTextTexture() {
        return ready && titleShown;
    }

    public int getTextTexture() {
        return titleLayer.getTextureId();
    }

    /**
     * The title's frame while the title shows, for the preview's gestures; null otherwise.
     */
    public FrameState getFrameState() {
        return titleShown ? titleFrame : null;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Rotation of the title in degrees.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
        updateTitleTransform();
    }

    /**
     * Moves the title by dx, dy px (y up).
     */
    public void translate(float dx, float dy) {
        if (width == 0 || height == 0) {
            return;
        }
        offsetX += 2f * dx / width;
        offsetY += 2f * dy / height;
        updateTitleTransform();
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        updateTitleTransform();
    }

    private void updateTitleTransform() {
        TransformFilter transform = titleLayer.getTransform();
        transform.setOffset(offsetX, offsetY);
        transform.setRotation(rotation);
        transform.setScale(scale, scale);
    }

    /**
     * Paints the texts of the time currentTime (ms). While paused the title does not fade.
     */
    public void setTime(long currentTime, boolean playing) {
        if (!ready || !titleLayer.hasCanvas()) {
            return;
        }
        updateTitle(currentTime, playing);
        updateSubtitles(currentTime);
    }

    private void updateTitle(long currentTime, boolean playing) {
        String title = project == null ? null : project.getTitle();
        float alpha = 0f;
        if (!TextUtils.isEmpty(title) && currentTime < TITLE_DURATION) {
            alpha = playing ? Math.min(1f, (TITLE_DURATION - currentTime) / (float) TITLE_FADE) : 1f;
        }
        titleShown = alpha > 0f;
        titleFrame.locked = playing;
        if (alpha == titleAlpha) {
            return;
        }
        titleAlpha = alpha;
        Canvas canvas = titleLayer.begin();
        if (titleShown) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(Color.WHITE);
            paint.setAlpha((int) (alpha * 255));
            paint.setTextSize(Math.min(width, height) / 10f);
            canvas.drawText(title, width / 2f, height / 2f, paint);
        }
        titleLayer.upload();
    }

    private void updateSubtitles(long currentTime) {
        List<SubtitleData> active = activeSubtitles(currentTime);
        boolean fading = false;
        for (SubtitleData subtitle : active) {
            fading |= subtitle.isFade();
        }
        if (!fading && active.equals(shownSubtitles)) {
            return;
        }
        shownSubtitles.clear();
        shownSubtitles.addAll(active);
        drawSubtitles(subtitleLayer.begin(), currentTime);
        subtitleLayer.upload();
    }

    private List<SubtitleData> activeSubtitles(long time) {
        List<SubtitleData> active = new ArrayList<>();
        if (project != null && project.hasSubtitleList()) {
            for (SubtitleData subtitle : project.getSubtitleList()) {
                if (!subtitle.isEmpty() && time >= subtitle.getStartTime()
                        && time < subtitle.getStartTime() + subtitle.getDuration()) {
                    active.add(subtitle);
                }
            }
        }
        return active;
    }

    /**
     * Draws the subtitles of the time (ms) on canvas, each as its row says: in its font, colour and
     * size (a fraction of the canvas width), centred on its position (fractions of the canvas) and
     * turned by its angle, outlined in black, and fading in and out when it fades.
     */
    public void drawSubtitles(Canvas canvas, long time) {
        FontManager fonts = FontManager.getInstance(context);
        for (SubtitleData subtitle : activeSubtitles(time)) {
            int alpha = 255;
            if (subtitle.isFade()) {
                long edge = Math.min(time - subtitle.getStartTime(),
                        subtitle.getStartTime() + subtitle.getDuration() - time);
                alpha = (int) (255 * Math.min(1f, edge / (float) SUBTITLE_FADE));
            }
            paint.setTypeface(fonts.getTypeface(subtitle.getFont()));
            paint.setTextSize(subtitle.getSize() * canvas.getWidth());
            float x = subtitle.getPosX() * canvas.getWidth();
            float centerY = subtitle.getPosY() * canvas.getHeight();
            float y = centerY - (paint.ascent() + paint.descent()) / 2f;
            canvas.save();
            canvas.rotate(subtitle.getAngle(), x, centerY);
            if (subtitle.isOutlined()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(paint.getTextSize() / 8f);
                paint.setColor(Color.BLACK);
                paint.setAlpha(alpha);
                canvas.drawText(subtitle.getText(), x, y, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(subtitle.getColor());
            paint.setAlpha(alpha);
            canvas.drawText(subtitle.getText(), x, y, paint);
            canvas.restore();
        }
    }

    /**
     * Draws the title; blending is set by the caller.
     */
    public void draw() {
        if (hasTextTexture()) {
            titleLayer.draw();
        }
    }

    /**
     * Draws the subtitles of the current time.
     */
    public void drawOverlay() {
        if (ready && !shownSubtitles.isEmpty()) {
            subtitleLayer.draw();
        }
    }

    public void release() {
        titleLayer.release();
        subtitleLayer.release();
        ready = false;
        titleAlpha = -1f;
        shownSubtitles.clear();
    }
}
