/*
 * Handles the Boolean result of a clip export: on true it checks that the output file exists,
 * imports it as a new clip based on the original, refreshes the project and passes the new clip to
 * the view. On false it shows a message dialog, and every failure goes to the presenter's error
 * handler.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.Logger;
import unnamed.ResultObserver;

/**
 Edit Video - processing observer
 */

class ExportVideoObserver extends ResultObserver<Boolean> {

    final EditVideoPresenter owner;
    final String outputPath;
    final VideoClip clip;

    ExportVideoObserver(EditVideoPresenter owner, String outputPath, VideoClip clip) {
        this.owner = owner;
        this.outputPath = outputPath;
        this.clip = clip;
    }

    @Override
    public void onSuccess(Boolean value) {
        // Progress is hidden first, so it disappears on every success outcome, including the false
        // and missing-file branches.
        owner.getView().hideProgress();
        if (value) {
            Logger.log("SUCCESS");
            try {
                // A true result still needs the file on disk; a missing file is reported through
                // onError as FileNotFoundException and nothing is imported.
                if (!new File(outputPath).exists()) {
                    onError(new FileNotFoundException("Output file doesn't exist."));
                    return;
                }
                VideoClip newClip = owner.importReversedClip(outputPath, clip);
                owner.project.refresh();
                owner.getView().onClipUpdated(newClip);
            } catch (Exception e) {
                // Exceptions from the import, the refresh or the view callback end in the same
                // handler as stream errors.
                onError(e);
            }
        } else {
            owner.getView().showMessageDialog(2131755209, 2131755364);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        owner.handleError(throwable);
    }

}
