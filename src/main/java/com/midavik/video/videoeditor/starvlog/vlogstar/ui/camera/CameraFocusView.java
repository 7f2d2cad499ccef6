package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.FeatureGate;

/**
 * Draws a square focus marker around a touch point. The marker shrinks from maxSize to minSize and
 * then holds until the 500 ms animation ends.
 */
public class CameraFocusView extends View {
  /**
   * The minimum size of the square.
   */
  private static final int minSize = FeatureGate.dpToPx(24.0F);

  static final int maxSize = FeatureGate.dpToPx(34.0F);

  private Paint paint;

  private ValueAnimator animator;

  /**
   * Half the side of the square, because onDraw spans centerX ± currentSize; 24 dp gives a 48 dp
   * square.
   */
  float currentSize;

  boolean showing;

  int touchSlop;

  float touchX;

  float touchY;

  private float centerX;

  private float centerY;

  public CameraFocusView(Context context) {
    super(context);
    initialize(context);
  }

  public CameraFocusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  public CameraFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context);
  }

  /**
   * Called when the view is detached from the window.
   */
  @Override
  protected void onDetachedFromWindow() {
    // Interrumpe la animación
    if (animator != null && animator.isRunning()) {
      // Cancelling on detach stops the update listener from driving a view that is no longer
      // attached.
      animator.cancel();
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (showing) {
      // Dibuja el cuadrado alrededor del punto de enfoque
      canvas.drawRect(centerX - currentSize, centerY - currentSize, centerX + currentSize,
          centerY + currentSize, paint);
    }
  }

  /**
   * Establece el onTouchListener
   * @param l La onTouchListener
   */
  @Override
  public void setOnTouchListener(OnTouchListener l) {
    // The caller's listener is never set directly. It is always wrapped in FocusTouchListener,
    // even when null is passed.
    super.setOnTouchListener(new FocusTouchListener(this, l));
  }

  /**
   * Inicializa este objeto.
   * @param context Contexto de la vista
   */
  private void initialize(Context context) {
    // Establece el color de fondo transparente
    setBackgroundColor(Color.TRANSPARENT);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    // Crea el paint
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(getResources().getColor(R.dimen._160sdp));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(FeatureGate.dpToPx(1.0F));

    // Crea el ValueAnimator
    animator = ValueAnimator.ofFloat(maxSize, minSize, minSize);
    animator.setDuration(500L);
    animator.addUpdateListener(new FocusAnimatorUpdateListener(this));
    animator.addListener(new FocusAnimatorListener(this));
  }

  /**
   * Muestra este view en una posición específica.
   */
  final void showAt(float x, float y) {
    // Interrumpe la animación
    if (animator.isRunning()) {
      // Cancelling before start() makes a new tap restart the shrink from maxSize at the new
      // point.
      animator.cancel();
    }

    // showing is set before start() so onDraw paints the square from the first animated frame.
    showing = true;
    centerX = x;
    centerY = y;
    animator.start();
  }
}
