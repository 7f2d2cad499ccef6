package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimvideo;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ProgressBar;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.AudioStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;

import unnamed.AudioTrackLoader;
import unnamed.BasePresenter;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.MediaInfo;
import unnamed.ProjectManager;
import unnamed.TimeFormatter;

/**
 * Drives the trim screen for one clip of the active project. The trim type picks the edit, with
 * the range between the handles: 0 keeps only the range, 1 cuts the range out (the parts before
 * and after become two clips), 2 splits the clip in two at the start handle. Applying copies the
 * parts of the clip's file into new files and points the project's clips at them.
 */
public class TrimVideoPresenter extends BasePresenter<TrimVideoFragment> {

    /**
     * Where the progress of an edit is shown.
     */
    public interface ProgressView {
        ProgressBar getProgressBar();
    }

    private VideoProject project;
    private VideoClip clip;
    private int trimType;

    /**
     * Sets the screen up for clip: the whole clip selected, and a player if the page has none.
     */
    public void loadClip(VideoClip clip) {
        this.clip = clip;
        project = VideoProjectScope.getInstance().getActiveProject(getView().getActivity());
        getView().setupTrimView(0, clip.getDuration(), clip.getDuration());
        showCaptions(0, clip.getDuration());
        getView().openClip(clip);
    }

    /**
     * The handles moved to startTrim and endTrim.
     */
    public void updateTrimRange(int startTrim, int endTrim) {
        showCaptions(startTrim, endTrim);
    }

    /**
     * The handles are at startTrim and endTrim and the pointer at position.
     */
    public void updateTrimPosition(int startTrim, int endTrim, int position) {
        showCaptions(startTrim, endTrim);
    }

    /**
     * Picks the trim type and previews it: a trim plays the kept range, a cut or a split plays
     * the whole clip from the start handle.
     */
    public void applyTrimAt(int trimType, int startTrim, int endTrim) {
        this.trimType = trimType;
        showCaptions(startTrim, endTrim);
        if (clip == null) {
            return;
        }
        if (trimType == 0) {
            getView().setPlaybackRange(startTrim, endTrim, startTrim);
        } else {
            getView().setPlaybackRange(0, clip.getDuration(), startTrim);
        }
    }

    public void discardEdits() {
        getView().exitWithoutSaving();
    }

    /**
     * Applies the picked edit to the range; an edit that would change nothing just leaves.
     */
    public void applyTrim(int startTrim, int endTrim) {
        if (clip == null || project == null) {
            getView().exitWithoutSaving();
            return;
        }
        int duration = clip.getDuration();
        boolean changes;
        if (trimType == 0) {
            changes = startTrim > 0 || endTrim < duration;
        } else if (trimType == 1) {
            changes = endTrim > startTrim && (startTrim > 0 || endTrim < duration);
        } else {
            changes = startTrim > 0 && startTrim < duration;
        }
        if (!changes) {
            getView().exitWithoutSaving();
            return;
        }
        new TrimTask(getView().getActivity(), startTrim, endTrim).execute();
    }

    /**
     * Left the start, in the middle what the clip will last, right the end. For example a trim
     * of 2000 to 5000 shows 0:02, 0:03 and 0:05; a cut of the same range from a 10 s clip shows
     * 0:07 in the middle.
     */
    private void showCaptions(int startTrim, int endTrim) {
        if (getView() == null || clip == null) {
            return;
        }
        int result;
        if (trimType == 0) {
            result = endTrim - startTrim;
        } else if (trimType == 1) {
            result = clip.getDuration() - (endTrim - startTrim);
        } else {
            result = startTrim;
        }
        getView().setCaptions(TimeFormatter.formatTime(startTrim), TimeFormatter.formatTime(result),
                TimeFormatter.formatTime(endTrim));
    }

    /**
     * A dialog with a bar that shows the copy's progress.
     */
    private static class ProgressDialogView implements ProgressView {
        private final AlertDialog dialog;
        private final ProgressBar progressBar;

        ProgressDialogView(Activity activity) {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.str_progress_processing)
                    .setView(progressBar)
                    .setCancelable(false)
                    .create();
        }

        @Override
        public ProgressBar getProgressBar() {
            return progressBar;
        }

        void show() {
            dialog.show();
        }

        void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Copies the parts of the clip that stay into new files on a worker thread, then updates the
     * project's clips: the first part takes the clip's place and a second part becomes a new clip
     * right after it.
     */
    private class TrimTask extends AsyncTask<Void, Void, Void> {
        private final Activity activity;
        private final int startTrim;
        private final int endTrim;
        private final int type;
        private ProgressDialogView progressView;
        private MaxProgressListener progressListener;
        private Exception error;

        TrimTask(Activity activity, int startTrim, int endTrim) {
            this.activity = activity;
            this.startTrim = startTrim;
            this.endTrim = endTrim;
            this.type = trimType;
        }

        @Override
        protected void onPreExecute() {
            progressView = new ProgressDialogView(activity);
            progressListener = new MaxProgressListener(progressView);
            progressView.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ProjectManager.getInstance().cacheProject(project);
            String first = null;
            String second = null;
            boolean pointed = false;
            try {
                int duration = clip.getDuration();
                if (type == 0) {
                    first = copy(startTrim, endTrim);
                } else if (type == 1) {
                    first = startTrim > 0 ? copy(0, startTrim) : null;
                    second = endTrim < duration ? copy(endTrim, duration) : null;
                } else {
                    first = copy(0, startTrim);
                    second = copy(startTrim, duration);
                }

                project.deleteClipFramesIfNotUsed(clip);
                pointed = true;
                if (first != null) {
                    pointClipAt(clip, first);
                    if (second != null) {
                        VideoClip part = new VideoClip(clip);
                        part.setOrder(clip.getOrder() + 1);
                        part.create();
                        VideoClipManager.updateClipsOrderAfterClip(project.getClipList(), part);
                        pointClipAt(part, second);
                    }
                } else {
                    pointClipAt(clip, second);
                }
                project.recountVideoDurationAndFrames();

                // Sounds are laid out again on the new project length.
                AudioTrackLoader audioLoader = new AudioTrackLoader();
                audioLoader.setProject(project);
                audioLoader.load();

                DatabaseHelper.getInstance(activity).projectInfoDao().addAction(project,
                        " TRIM" + type + "[" + clip.getId() + "]");
            } catch (Exception e) {
                error = e;
                DatabaseHelper.getInstance().projectInfoDao().addError(project, Log.getStackTraceString(e));
                Logger.logException(e);
                if (!pointed) {
                    FileUtils.deleteFile(first);
                    FileUtils.deleteFile(second);
                }
            }
            return null;
        }

        /**
         * Copies startMs to endMs of the clip into a new file of the project. The file must read
         * back as a video before any clip changes, so an error leaves the clips as they were.
         */
        private String copy(int startMs, int endMs) throws IOException {
            String output = FileUtils.getProjectVideoPath(project.getId(), "");
            AudioStore.storeRange(clip.getFile(), output, startMs, endMs, progressListener);
            if (!new File(output).exists()) {
                throw new FileNotFoundException("Output file doesn't exist.");
            }
            if (MediaInfo.getDuration(output) <= 0 || MediaInfo.getVideoSize(output) == null) {
                FileUtils.deleteFile(output);
                throw new IOException("Output file can't be read.");
            }
            return output;
        }

        /**
         * Makes target play file, with the length the file has, and gives it frames for it.
         */
        private void pointClipAt(VideoClip target, String file) throws SQLException {
            target.setFile(file);
            target.setDuration((int) MediaInfo.getDuration(file));
            target.setServiceFile(true);
            target.updateVideoSize();
            VideoClipManager.generateVideoFrames(target);
            target.update();
        }

        @Override
        protected void onPostExecute(Void result) {
            progressView.dismiss();
            if (activity.isDestroyed() || getView() == null) {
                return;
            }
            if (error == null) {
                getView().saveAndExit();
            } else {
                DialogHelper.showErrorDialog(activity, error);
            }
        }
    }
}
