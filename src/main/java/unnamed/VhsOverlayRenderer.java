/*
 * Draws VCR-style captions onto the canvas on each call, sized from the canvas. start and stop set
 * the playing flag that picks the top-left word. The counter comes from the globalTime passed to
 * drawOverlay, and the date from the project or, when it has none, today. One Paint is reused and
 * changed for each caption.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The on-screen display of a VCR over the VHS look: PLAY or PAUSE at the top left, the tape
 * counter at the bottom left and the project's date at the bottom right.
 */
public class VhsOverlayRenderer extends OverlayRenderer {
    private final VideoProject project;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM. dd yyyy", Locale.US);
    private boolean playing;

    public VhsOverlayRenderer(VideoProject project) {
        this.project = project;
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public void drawOverlay(Canvas canvas, long globalTime) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Text scales with the shorter side: 1920x1080 gives 60 px, and the same value is the
        // margin from each edge.
        float textSize = Math.min(width, height) / 18f;
        float margin = textSize;
        paint.setTextSize(textSize);

        paint.setTextAlign(Paint.Align.LEFT);
        String state = getContext().getString(playing ? R.string.gl_vhs_play : R.string.gl_vhs_pause);
        // drawText places text on its baseline, so adding textSize puts the whole first line below
        // the top margin.
        canvas.drawText(state, margin, margin + textSize, paint);

        long seconds = globalTime / 1000L;
        // Hours are not wrapped: 3725000 ms is 3725 s, shown as 1:02:05.
        String counter = String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
        canvas.drawText(counter, margin, height - margin, paint);

        Date date = project != null && project.getDate() != null ? project.getDate() : new Date();
        paint.setTextAlign(Paint.Align.RIGHT);
        // Right alignment ends the date at the right margin.
        canvas.drawText(dateFormat.format(date).toUpperCase(Locale.US), width - margin, height - margin, paint);
    }
}
