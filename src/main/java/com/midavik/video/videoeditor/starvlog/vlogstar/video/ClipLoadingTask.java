package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.MediaItem;

/**
 * Makes clips of the picked gallery items in the background, one after another from newOrder on,
 * behind a progress dialog that counts them, e.g. "Importing clips (2/5)". Then it hands the
 * clips that could be made to the importer's listener; isCorrect is false when any item failed.
 */
class ClipLoadingTask extends AsyncTask<Void, Integer, List<VideoClip>> {
    final VideoClipImporter importer;
    final Context context;
    final String progressTitle;
    final List<MediaItem> items;
    final int newOrder;
    /**
     * The progress text is title, the number of items done, then message.
     */
    final String title;
    final String message;
    private ProgressDialog progressDialog;
    private boolean hasErrors;

    ClipLoadingTask(VideoClipImporter importer, Context context, String progressTitle, List<MediaItem> items,
                    int newOrder, String title, String message) {
        this.importer = importer;
        this.context = context;
        this.progressTitle = progressTitle;
        this.items = items;
        this.newOrder = newOrder;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(progressTitle);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected List<VideoClip> doInBackground(Void... params) {
        List<VideoClip> clips = new ArrayList<>(items.size());
        int order = newOrder;
        int done = 0;
        for (MediaItem item : items) {
            VideoClip clip = null;
            try {
                // Photos are encoded into a video first; their errors go to the listener.
                if (item.getType() == MediaItem.MediaType.PHOTOS) {
                    clip = importer.tryAddClip(item.getPath(), order, false);
                } else {
                    clip = importer.addClip(item.getPath(), order);
                }
            } catch (Exception e) {
                Logger.error(e);
                if (importer.listener != null) {
                    importer.listener.onError(e);
                }
            }
            if (clip != null) {
                clips.add(clip);
                order++;
            } else {
                hasErrors = true;
            }
            publishProgress(++done);
        }
        return clips;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setMessage(title + values[0] + message);
    }

    @Override
    protected void onPostExecute(List<VideoClip> clips) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (importer.listener != null) {
            importer.listener.onClipsLoaded(clips, !hasErrors);
            importer.listener.onComplete();
        }
    }
}
