package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

/**
 * The camera screen's root. The screen stays in portrait; when the device is turned, the panel
 * with the camera's buttons (R.id.camera_rotating_panel, "preview" below) turns with it, so its
 * icons stay upright: held sideways it runs along the left (1) or right (3) edge above the controls
 * bar (R.id.camera_controls), which stays where it is. Orientation counts quarter turns clockwise
 * from portrait (0 to 3).
 */
public class RotatingCameraUi extends FrameLayout {
    int orientation;
    View preview;
    View controls;

    public RotatingCameraUi(Context context) {
        super(context);
    }

    public RotatingCameraUi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        preview = findViewById(R.id.camera_rotating_panel);
        controls = findViewById(R.id.camera_controls);
    }

    /**
     * Turns the panel to the device's orientation, in quarter turns.
     */
    public void setOrientation(int orientation) {
        post(new OrientationLayoutTask(this, orientation));
    }

    /**
     * Turns the panel back to portrait.
     */
    public void resetRotation() {
        setOrientation(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A layout asked for during this layout pass would be dropped, so it is posted
        post(new CameraLayoutRunnable(this));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = preview.getMeasuredWidth();
        int height = preview.getMeasuredHeight();
        int areaHeight = getHeight() - controls.getHeight();
        float centerX;
        float centerY;
        switch (orientation) {
            case 1:
                centerX = height / 2f;
                centerY = areaHeight / 2f;
                break;
            case 3:
                centerX = getWidth() - height / 2f;
                centerY = areaHeight / 2f;
                break;
            default:
                centerX = getWidth() / 2f;
                centerY = height / 2f;
                break;
        }
        int panelLeft = Math.round(centerX - width / 2f);
        int panelTop = Math.round(centerY - height / 2f);
        preview.layout(panelLeft, panelTop, panelLeft + width, panelTop + height);
        preview.setRotation(-90f * orientation);
    }
}
