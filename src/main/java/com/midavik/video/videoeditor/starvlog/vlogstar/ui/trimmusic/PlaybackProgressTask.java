/*
 * Polling task that re-posts itself every 100 ms on the activity's progressHandler, moving both
 * waveform pointers to the current playback fraction and pausing once playback passes the stop
 * view's cut line.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

class PlaybackProgressTask implements Runnable {
    final TrimMusicActivity activity;

    PlaybackProgressTask(TrimMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressHandler.removeCallbacks(this);

        if (activity.mediaPlayer != null && !activity.paused) {
            boolean reachedEnd = false;
            double frac = activity.mediaPlayer.getCurrentPosition() / (double) activity.duration;
            // Example: duration 60000 and position 30600 give 0.51; with the stop cut at 0.5 both
            // pointers clamp to 0.5 and playback pauses.
            if (frac > activity.mStopMusicView.getCutLinePositionOnTrackInPercents()) {
                frac = activity.mStopMusicView.getCutLinePositionOnTrackInPercents();
                reachedEnd = true;
            }

            activity.mStartMusicView.trySeekToFraction(frac);
            activity.mStopMusicView.trySeekToFraction(frac);

            if (reachedEnd) {
                activity.pausePlayback();
            }
        }
        activity.progressHandler.postDelayed(this, 100);
    }
}
