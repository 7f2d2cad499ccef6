package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

/**
 * Horizontal zoom slider: a round-capped track with a knob whose centre is erased by clearPaint,
 * leaving a ring.
 */
public class CameraZoomControlView extends View {

  /** Paint object that will be used to draw the horizontal line of the zoom control. */
  private Paint trackPaint;

  /** Paint object that will be used to draw the circular knob of the zoom control. */
  private Paint togglePaint;

  /** Paint object that will be used to draw the inner circle of the zoom control's knob. */
  private Paint clearPaint;

  /** The object that will be notified when the zoom level changes. */
  ZoomLevelChangedListener zoomListener;

  /**
   * The radius of the toggle/knob that the user will use to set the zoom level.
   */
  int toggleRadius = 0;

  /** The radius of the smaller circle inside the toggle that is cleared with clearPaint. */
  private int innerRadius = 0;

  /** The width of the horizontal line that represents the range of the zoom control. */
  private final int strokeWidth = 14;

  /**
   * Horizontal padding of the track, equal to the toggle's radius.
   */
  int trackPadding = 0;

  /** The zoom level selected by the user. */
  float zoomFraction = 0;

  /** If the user is currently dragging the zoom knob (pressing it). */
  boolean dragging = false;

  public CameraZoomControlView(Context context) {
    super(context);
    initPaints(context);
  }

  /**
   * Interface for notifying of zoom level changed events.
   */
  public interface ZoomLevelChangedListener {
    /**
     * Performed when the zoom level (fraction) has changed.
     *
     * @param zoomFraction The zoom level fraction.
     */
    void onZoomLevelChanged(float zoomFraction);
  }

  /**
   * Maps zoomFraction 0..1 onto the track between the paddings. For width 500, padding 39 and
   * fraction 0.5, this gives 39 + 422 * 0.5 = 250.
   */
  final float getToggleCenterPosition() {
    return trackPadding + (getWidth() - trackPadding * 2) * zoomFraction;
  }

  /**
   * Gets the current zoom level (fraction).
   *
   * @return The zoom level (fraction).
   */
  public float getCurrentZoomLevel() {
    return zoomFraction;
  }

  /**
   * The inner circle is drawn last so that its CLEAR mode erases the middle of the knob just
   * painted.
   */
  @Override
  public void onDraw(Canvas canvas) {
    // Obtiene la posición X del toggle
    final float center = getToggleCenterPosition();

    // Dibuja la línea del control
    canvas.drawLine(
        trackPadding, getHeight() / 2,
        getWidth() - trackPadding, getHeight() / 2,
        trackPaint);
    // Dibuja el gran círculo del toggle
    canvas.drawCircle(center, getHeight() / 2, toggleRadius, togglePaint);
    // Dibuja el círculo interior del toggle
    canvas.drawCircle(center, getHeight() / 2, innerRadius, clearPaint);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Example: height 100 gives 100 / 2 = 50 (integer division), then toggleRadius 39, innerRadius
    // 33 and trackPadding 39. With that padding the knob stays inside the view at either end.
    int height = bottom - top;
    int width = right - left;

    // Zero-size layout passes are skipped, so the radii keep their last values.
    if (width > 0 && height > 0) {
      toggleRadius = (int) (height / 2 * 0.78);
      innerRadius = (int) (toggleRadius * 0.85);
      trackPadding = toggleRadius;

      invalidate();
    }
  }

  /**
   * Sets the zoom level, expressed as a fraction.
   *
   * @param zoomFraction The zoom level, as a fraction.
   */
  public void setZoomLevel(float zoomFraction) {
    // The value is stored unclamped and the listener is not notified; only touch drags report
    // changes.
    this.zoomFraction = zoomFraction;
    invalidate();
  }


  /**
   * Sets a listener for the zoom level changed events.
   *
   * @param zoomLevelChangedListener The listener object to notify
   */
  public void setZoomLevelChangedListener(ZoomLevelChangedListener zoomLevelChangedListener) {
    this.zoomListener = zoomLevelChangedListener;
  }

  /**
   * Initializes the Paint objects and set the OnTouchListener.
   *
   * @param context The view's context.
   */
  private void initPaints(Context context) {
    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setColor(getResources().getColor(R.dimen._215sdp));
    // 14 raw pixels, not scaled by density.
    trackPaint.setStrokeWidth(strokeWidth);
    trackPaint.setStrokeCap(Paint.Cap.ROUND);

    clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    clearPaint.setColor(getResources().getColor(R.dimen._14sdp));
    // Under CLEAR the paint colour has no effect on the result.
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    togglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    togglePaint.setColor(getResources().getColor(R.dimen._160sdp));

    setOnTouchListener(new CameraZoomTouchListener(this));
  }

  public CameraZoomControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints(context);
  }

  public CameraZoomControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints(context);
  }
}
