package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

class ShutterSoundCallback implements Camera.ShutterCallback {
  final CameraActivity activity;

  ShutterSoundCallback(CameraActivity activity){
    this.activity = activity;
  }

  @Override
  public void onShutter() {
    // Captura la instancia de AudioManager
    ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
        // Reproduce un efecto de sonido al disparar
        .playSoundEffect(4);
  }
}
