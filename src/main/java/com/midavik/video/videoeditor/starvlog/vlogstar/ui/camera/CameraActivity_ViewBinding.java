/*
 * Connects CameraActivity to the views of its camera layout and later disconnects them. The
 * constructor looks up each view by resource id inside the given source view and stores it in an
 * activity field. Six of these views also get click listeners, and each of those views is kept in
 * a field of this binding. The string passed with each lookup names the target field and, for
 * clickable views, the handler method. Call unbind once, when the activity no longer needs its
 * views: it clears every field and listener set here, and a second call throws.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.support.compat.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraGLView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.HorizontalPicker;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.MilliChronometer;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.RotatingCameraUi;

import unnamed.ViewFinder;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null and uses that null to
   * detect a repeated call.
   */
  private CameraActivity activity;

  /**
   * The clickable views are held here only so unbind can remove their listeners. The activity's
   * own fields are nulled before that step, so they can't be used for it.
   */
  private View gridToggleView;

  private View ghostToggleView;

  private View flashlightToggleView;

  private View cameraToggleView;

  private View recordModeView;

  private View cancelView;

  public CameraActivity_ViewBinding(CameraActivity activity, View source) {
    this.activity = activity;

    activity.mCameraGlView = ViewFinder.findRequiredViewAsType(source, 2131361889, "field 'mCameraGlView'", CameraGLView.class);
    activity.cameraGridView = ViewFinder.findRequiredView(source, 2131361890, "field 'cameraGridView'");
    activity.cameraFocusView = ViewFinder.findRequiredView(source, 2131361888, "field 'cameraFocusView'");
    activity.dotView = ViewFinder.findRequiredView(source, 2131361887, "field 'dotView'");
    activity.cameraZoomView = ViewFinder.findRequiredViewAsType(source, R.id.chronometer, "field 'cameraZoomView'", CameraZoomControlView.class);
    activity.recordButton = ViewFinder.findRequiredViewAsType(source, 2131361894, "field 'recordButton'", ImageView.class);
    // Each clickable view goes through the same four steps: look it up, cast it into the
    // activity's field, store it here for unbind, then attach a listener that holds both this
    // binding and the activity.
    View gridToggle = ViewFinder.findRequiredView(source, 2131361901, "field 'mIvGrid' and method 'onClickToggleGrid'");
    activity.mIvGrid = ViewFinder.castView(gridToggle, 2131361901, "field 'mIvGrid'", ImageView.class);
    gridToggleView = gridToggle;
    gridToggle.setOnClickListener(new ToggleGridClickListener(this, activity));
    View ghostToggle = ViewFinder.findRequiredView(source, 2131361900, "field 'mIvGhost' and method 'onClickToggleGhost'");
    activity.mIvGhost = ViewFinder.castView(ghostToggle, 2131361900, "field 'mIvGhost'", ImageView.class);
    ghostToggleView = ghostToggle;
    ghostToggle.setOnClickListener(new ToggleGhostClickListener(this, activity));
    View flashlightToggle = ViewFinder.findRequiredView(source, 2131361899, "field 'flashlightImageView' and method 'onClickToggleFlashlight'");
    activity.flashlightImageView = ViewFinder.castView(flashlightToggle, 2131361899, "field 'flashlightImageView'", ImageView.class);
    flashlightToggleView = flashlightToggle;
    flashlightToggle.setOnClickListener(new ToggleFlashlightClickListener(this, activity));
    View cameraToggle = ViewFinder.findRequiredView(source, 2131361898, "field 'mIvToggleCamera' and method 'onClickToggleCamera'");
    activity.mIvToggleCamera = ViewFinder.castView(cameraToggle, 2131361898, "field 'mIvToggleCamera'", ImageView.class);
    cameraToggleView = cameraToggle;
    cameraToggle.setOnClickListener(new ToggleCameraClickListener(this, activity));
    View recordModeToggle = ViewFinder.findRequiredView(source, 2131361884, "field 'mRecordModeButton' and method 'onClickRecordMode'");
    activity.mRecordModeButton = ViewFinder.castView(recordModeToggle, 2131361884, "field 'mRecordModeButton'", ImageView.class);
    recordModeView = recordModeToggle;
    recordModeToggle.setOnClickListener(new RecordModeClickListener(this, activity));
    View cancelToggle = ViewFinder.findRequiredView(source, 2131361885, "field 'cancelButton' and method 'onClickCancel'");
    activity.cancelButton = ViewFinder.castView(cancelToggle, 2131361885, "field 'cancelButton'", TextView.class);
    cancelView = cancelToggle;
    cancelToggle.setOnClickListener(new CancelClickListener(this, activity));
    // The remaining views get no listeners, so nothing about them needs to be kept for unbind.
    activity.mVgRootView = ViewFinder.findRequiredViewAsType(source, 2131361896, "field 'mVgRootView'", RotatingCameraUi.class);
    activity.mVgPreviewMask = ViewFinder.findRequiredViewAsType(source, 2131361893, "field 'mVgPreviewMask'", ViewGroup.class);
    activity.mVTopMaskFrame = ViewFinder.findRequiredView(source, 2131361902, "field 'mVTopMaskFrame'");
    activity.mVBottomMaskFrame = ViewFinder.findRequiredView(source, 2131361883, "field 'mVBottomMaskFrame'");
    activity.ghostOverlayImageView = ViewFinder.findRequiredViewAsType(source, 2131361892, "field 'ghostOverlayImageView'", ImageView.class);
    activity.mModePicker = ViewFinder.findRequiredViewAsType(source, 2131361895, "field 'mModePicker'", HorizontalPicker.class);
    activity.mChronometer = ViewFinder.findRequiredViewAsType(source, 2131361886, "field 'mChronometer'", MilliChronometer.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local lets the field be cleared at once while the rest of the
    // method still reaches the activity.
    CameraActivity activity = this.activity;
    // A second call finds null here and throws IllegalStateException instead of touching the views
    // again.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mCameraGlView = null;
    activity.cameraGridView = null;
    activity.cameraFocusView = null;
    activity.dotView = null;
    activity.cameraZoomView = null;
    activity.recordButton = null;
    activity.mIvGrid = null;
    activity.mIvGhost = null;
    activity.flashlightImageView = null;
    activity.mIvToggleCamera = null;
    activity.mRecordModeButton = null;
    activity.cancelButton = null;
    activity.mVgRootView = null;
    activity.mVgPreviewMask = null;
    activity.mVTopMaskFrame = null;
    activity.mVBottomMaskFrame = null;
    activity.ghostOverlayImageView = null;
    activity.mModePicker = null;
    activity.mChronometer = null;

    // Listeners are removed through the views stored in this binding. Removing them drops the
    // listeners' references to this binding and to the activity.
    gridToggleView.setOnClickListener(null);
    gridToggleView = null;
    ghostToggleView.setOnClickListener(null);
    ghostToggleView = null;
    flashlightToggleView.setOnClickListener(null);
    flashlightToggleView = null;
    cameraToggleView.setOnClickListener(null);
    cameraToggleView = null;
    recordModeView.setOnClickListener(null);
    recordModeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
