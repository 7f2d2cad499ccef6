/*
 * Draws a horizontally centred row of short line segments, using one paint for the selected index
 * and the other paint for the rest. Both constructors set the length, the gap and a count of 3,
 * then build the paints, which also computes the row width that onDraw centres on.
 * setSelectedIndex stores the index and triggers a redraw.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.FeatureGate;

public class ToolbarBlockDotsView extends View {
    private final int dotLength;
    private final int dotGap;
    private Paint unselectedPaint;
    private Paint selectedPaint;
    private int selectedIndex;
    private int dotCount;
    private float totalWidth;

    public ToolbarBlockDotsView(Context context) {
        super(context);
        this.dotLength = FeatureGate.dpToPx(24.0F);
        this.dotGap = FeatureGate.dpToPx(6.0F);
        this.dotCount = 3;
        initPaints();
    }

    private void initPaints() {
        this.unselectedPaint = new Paint();
        this.unselectedPaint.setColor(this.getResources().getColor(R.dimen._145sdp));
        this.unselectedPaint.setStrokeWidth(FeatureGate.dpToPx(2.0F));
        this.unselectedPaint.setStyle(Paint.Style.STROKE);
        this.selectedPaint = new Paint();
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        this.selectedPaint.setColor(-1);
        this.selectedPaint.setStrokeWidth(FeatureGate.dpToPx(2.0F));
        this.selectedPaint.setStyle(Paint.Style.STROKE);
        this.computeTotalWidth();
    }

    private void computeTotalWidth() {
        // Width is count lengths plus count minus one gaps; with 3 segments it is 3 lengths plus 2
        // gaps.
        this.totalWidth = this.dotLength * this.dotCount + (this.dotCount - 1) * this.dotGap;
    }

    /**
     * Recomputes the width but does not invalidate, so the new count appears only on the next
     * redraw.
     */
    public void setDotCount(int count) {
        this.dotCount = count;
        this.computeTotalWidth();
    }

    public void setSelectedIndex(int index) {
        // Negative indexes are ignored; an index at or past the count leaves no segment drawn with
        // the selected paint.
        if (index >= 0) {
            this.selectedIndex = index;
            this.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the row is wider than the view, startX is negative and the row overflows both edges
        // equally.
        float startX = (this.getWidth() - this.totalWidth) / 2.0F;
        float centerY = this.getHeight() / 2;

        for (int i = 0; i < this.dotCount; i++) {
            float x = startX + i * (this.dotLength + this.dotGap);
            canvas.drawLine(x, centerY, x + this.dotLength, centerY, this.selectedIndex == i ? this.selectedPaint : this.unselectedPaint);
        }
    }

    public ToolbarBlockDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dotLength = FeatureGate.dpToPx(24.0F);
        this.dotGap = FeatureGate.dpToPx(6.0F);
        this.dotCount = 3;
        this.initPaints();
    }
}
