package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

class ZoomLevelForwarder implements CameraZoomControlView.ZoomLevelChangedListener {
  final CameraActivity activity;

  ZoomLevelForwarder(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onZoomLevelChanged(float zoomLevel) {
    // Solo aplica el nivel de zoom si el controlador está disponible y la cámara está abierta
    if (activity.encoder != null && activity.mCameraGlView.isCameraOpen()) {
      activity.encoder.setZoom(zoomLevel);
    }
  }
}
