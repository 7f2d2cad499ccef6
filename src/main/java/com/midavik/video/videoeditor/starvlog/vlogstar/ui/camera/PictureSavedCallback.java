/*
 * Saves a captured still image as a clip of the current recording. It tells the activity the
 * preview is ready, then creates an output file under the recording path. It writes the image
 * bytes and stores the camera orientation in EXIF metadata. Finally it appends the file to the
 * last recording and asks the media scanner to index it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.hardware.Camera;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.Logger;
import unnamed.MediaInfo;
import unnamed.OutputFiles;
import unnamed.ExifWriter;

class PictureSavedCallback implements Camera.PictureCallback {
  final CameraActivity activity;

  PictureSavedCallback(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPictureTaken(byte[] data, Camera camera) {
    Logger.debug("onPictureTaken ");

    activity.onPreviewReady();

    // Obtiene un archivo de resultado
    activity.outputFile = OutputFiles.createMediaFile(activity.recordingPath, true);
    // Without a file nothing is written or added, so a storage failure changes nothing except the
    // log.
    if (activity.outputFile == null) {
      Logger.log("Error creating media file, check storage permissions: ");
      return;
    }

    try {
      // Escribe en el archivo de salida
      FileOutputStream fos = new FileOutputStream(activity.outputFile);
      try {
        fos.write(data);
      } finally {
        fos.close();
      }

      // Obtiene la orientación y la almacena en los metadatos EXIF
      int rotation = activity.mCameraGlView.computeOrientationHint(activity.orientation);
      ExifWriter exif = new ExifWriter(activity.outputFile.getAbsolutePath());
      exif.setAttribute("Orientation", String.valueOf(OutputFiles.toExifOrientation(rotation)));
      exif.save();
    }
    catch (FileNotFoundException e) {
      Logger.log("File not found: " + e.getMessage());
    }
    catch (IOException e) {
      Logger.log("Error accessing file: " + e.getMessage());
    }

    // Agrega la imagen como un clip
    activity.recordings.getLast().addFile(activity.outputFile.toString());
    MediaInfo.scanFile(activity, activity.outputFile.toString());
  }
}
