package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.VideoShortDurationException;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.exception.VideoMaxDurationException;

import java.util.List;

import unnamed.Logger;

/**
 * Stands before the importer's own listener during a gallery import: it keeps the last error
 * (errors may come on the import thread), tells the user in a toast when some items could not be
 * imported, and passes every call on to the next listener.
 */
class ChainedImportListener implements VideoClipImporter.ImportListener {
    final VideoClipImporter importer;
    final VideoClipImporter.ImportListener next;
    private volatile Exception lastError;

    ChainedImportListener(VideoClipImporter importer, VideoClipImporter.ImportListener next) {
        this.importer = importer;
        this.next = next;
    }

    @Override
    public void onComplete() {
        if (next != null) {
            next.onComplete();
        }
    }

    @Override
    public void onClipsLoaded(List<VideoClip> clips, boolean isCorrect) {
        if (!isCorrect) {
            DialogHelper.showLongToast(importer.context, messageFor(lastError));
        }
        if (next != null) {
            next.onClipsLoaded(clips, isCorrect);
        }
    }

    @Override
    public void onError(Exception e) {
        Logger.error(e);
        lastError = e;
        if (next != null) {
            next.onError(e);
        }
    }

    private static int messageFor(Exception error) {
        if (error instanceof VideoShortDurationException) {
            return R.string.short_import_duration;
        }
        if (error instanceof VideoMaxDurationException) {
            return R.string.gallery_max_duration;
        }
        return R.string.error_import;
    }
}
