/*
 * Lets the user pick the start and end of an audio track on two waveform views, previews the
 * selection with a MediaPlayer and returns the trimmed offsets and fade flags. onCreate reads the
 * track from the intent or the database, then an observable subscribed on Schedulers.background()
 * prepares the player and computes the waveform, and WaveformLoadObserver calls applyTrimState to
 * draw the saved or full-range cut lines. The handle and click listeners call back into
 * playOrSeek, seekAndPlay and pausePlayback, while PlaybackProgressTask polls the position every
 * 100 ms. The shared state is duration in milliseconds, the prepared and paused flags, and the cut
 * fractions held by the two views.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.UnsupportedAudioFileFormatException;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.AudioTrackLoader;
import unnamed.Schedulers;
import unnamed.Observable;
import unnamed.WaveformLoader;
import unnamed.MainThread;
import unnamed.SubscriptionGroup;
import unnamed.TimeFormatter;
import unnamed.Logger;

public class TrimMusicActivity extends BaseActivity {
    ImageButton mPlayButton;
    MediaPlayer mediaPlayer;

    TrimAudioWaveView mStartMusicView;
    TrimAudioWaveView mStopMusicView;

    TextView mStartTimeTV;
    TextView mStopTimeTV;

    ViewGroup adLayout;

    TextView fadeInButton;
    TextView fadeOutButton;

    /**
     * Built when the activity is constructed, so it runs on the main thread; PlaybackProgressTask
     * re-posts itself through this field.
     */
    Handler progressHandler = new Handler();
    private Runnable progressTask = new PlaybackProgressTask(this);
    /**
     * Carries the delayed pauseRunnable that ends a start-cut preview; pausePlayback and onPause
     * remove it.
     */
    private Handler pauseHandler = new Handler();
    private Runnable pauseRunnable;

    // music data
    private String audioFile;
    /**
     * Set from audioFile only in computeWaveform; setPlayerDataSource uses it only when audioFile
     * is also non-null.
     */
    private File tempFile;
    /**
     * Database record looked up when no file path was passed; it supplies the saved offsets and
     * fades and receives the new ones on save.
     */
    private AudioData audioData;
    private String audioTitle;
    /**
     * Track length in milliseconds: the intent value (default -1) is replaced by the player's
     * duration after prepare, and every fraction-to-time conversion multiplies by it.
     */
    int duration;
    private float[] waveform;

    /**
     * Set only by a successful prepareMediaPlayer and cleared on release or failure; seekAndPlay
     * prepares the player whenever it is false.
     */
    private boolean prepared;
    /**
     * Starts true in onCreate and is true whenever the screen has stopped playback;
     * PlaybackProgressTask moves pointers only while it is false.
     */
    boolean paused;

    private SubscriptionGroup disposables;


    /**
     * Shared by the cancel button and the waveform-load error dialog; releasing the player also
     * stops the progress loop.
     */
    final void cancelAndFinish() {
        setResult(RESULT_CANCELED, new Intent());
        releasePlayer();
        finish();
    }


    /**
     * The observer is added to disposables so that onDestroy can dispose it even if loading is
     * still running.
     */
    private void loadWaveform() {
        showProgress(2131755258);

        WaveformLoadObserver observer = new WaveformLoadObserver(this);
        createWaveformObservable(this)
            .subscribeOn(Schedulers.background())
            .observeOn(MainThread.scheduler())
            .subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Resets and loads the player, records duration and starts the 100 ms progress loop, then
     * returns the prepared flag. It is called from computeWaveform during loading and again from
     * seekAndPlay whenever the player is not prepared.
     */
    private boolean prepareMediaPlayer() {
        try {
            mediaPlayer.reset();
            setPlayerDataSource();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            // When playback runs to the end of the track, the screen is marked paused and both
            // pointers are parked at fraction 1.
            mediaPlayer.setOnCompletionListener(mp -> {
                paused = true;
                mStartMusicView.seekToFractionPos(1);
                mStopMusicView.seekToFractionPos(1);

                mStartMusicView.invalidate();
                mStopMusicView.invalidate();

                updatePlayButton();
            });

            // duration must be set here because computeWaveform derives the sample count from it
            // right after this call.
            duration = mediaPlayer.getDuration();

            progressHandler.postDelayed(progressTask, 100);

            prepared = true;
        } catch (IllegalArgumentException e) {
            mediaPlayer.reset();
            prepared = false;
        } catch (IllegalStateException e) {
            mediaPlayer.reset();
            prepared = false;
        } catch (IOException e) {
            e.printStackTrace();
            prepared = false;
        }
        return prepared;
    }

    /**
     * Runs once the waveform is ready. Saved offsets become fractions of duration, e.g. start
     * 15000 and end 45000 of 60000 give 0.25 and 0.75; with no saved record the range is 0 to 1.
     */
    final void applyTrimState() {
        float startFrac;
        float endFrac;

        if (audioData != null) {
            fadeInButton.setActivated(audioData.isFadeIn());
            fadeOutButton.setActivated(audioData.isFadeOut());

            int startTime = audioData.getOffsetStart();
            int endTime = audioData.getOffsetEnd();

            startFrac = (float) startTime / duration;
            endFrac = (float) endTime / duration;

            setTimeText(mStartTimeTV, startTime);
            setTimeText(mStopTimeTV, endTime);
        } else {
            startFrac = 0;
            endFrac = 1;
        }

        // Both views share one waveform and the same start and end fractions, differing only in
        // trim mode.
        mStartMusicView.configure(waveform, TrimAudioWaveView.TrimMode.FROM_START, startFrac, endFrac);
        mStopMusicView.configure(waveform, TrimAudioWaveView.TrimMode.FROM_END, startFrac, endFrac);

        mStartMusicView.setLeftHandleSelectable(false);
        mStopMusicView.setRightHandleSelectable(false);

        mStartMusicView.seekToFractionPos(mStartMusicView.getCutLinePositionOnTrackInPercents());
        mStopMusicView.seekToFractionPos(mStartMusicView.getCutLinePositionOnTrackInPercents());

        // Without a saved record the labels are filled from the cut lines the views settled on,
        // not from stored offsets.
        if (audioData == null) { // update times
            setTimeText(mStartTimeTV, percentToDuration(mStartMusicView.getCutLinePositionOnTrackInPercents()));
            setTimeText(mStopTimeTV, percentToDuration(mStopMusicView.getCutLinePositionOnTrackInPercents()));
        }

        mStartMusicView.invalidate();
        mStopMusicView.invalidate();
    }


    /**
     * Removing the progress task first stops PlaybackProgressTask from polling the player after it
     * is released.
     */
    private void releasePlayer() {
        progressHandler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            prepared = false;
        }
    }

    /**
     * Reads title, file path and duration from the intent; when no file path is given, the track
     * is looked up by its audio_id extra, and lookup errors are only logged.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        audioTitle = intent.getStringExtra("videoshop_audio_title");
        audioFile = intent.getStringExtra("videoshop_audio_file");
        tempFile = null;
        duration = intent.getIntExtra("videoshop_audio_duration", -1);

        if (audioFile == null) {
            int sound_id = getIntent().getIntExtra("audio_id", 0);
            try {
                audioData = getDatabaseHelper().audioDao().queryForId(sound_id);
                Logger.d("loaded audio: %s", audioData.toString());
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    public void onClickCancel() {
        cancelAndFinish();
    }

    void onClickDone() {
        saveAndFinish();
    }

    /**
     * Preview playback always restarts at the start view's cut line.
     */
    private void playFromCutStart() {
        seekAndPlay(mStartMusicView.getCutLinePositionOnTrackInPercents());
    }

    /**
     * Both cut lines become milliseconds by truncation, e.g. duration 200000 with cuts 0.1 and 0.6
     * gives 20000, 120000 and a length of 100000. The fade flags are the buttons' activated states
     * as 0 or 1. A database record, if present, is updated and saved, and the same values always
     * go back in the result intent.
     */
    private void saveAndFinish() {
        int newStartMsec = (int) (duration * mStartMusicView.getCutLinePositionOnTrackInPercents());
        int newEndMsec = (int) (duration * mStopMusicView.getCutLinePositionOnTrackInPercents());
        int newDuration = newEndMsec - newStartMsec;
        int fadeIn = fadeInButton.isActivated() ? 1 : 0;
        int fadeOut = fadeOutButton.isActivated() ? 1 : 0;

        if (audioData != null) {
            audioData.setDuration(newDuration);
            audioData.setOffsetStart(newStartMsec);
            audioData.setOffsetEnd(newEndMsec);
            audioData.setFadeIn(fadeIn);
            audioData.setFadeOut(fadeOut);

            AudioTrackLoader loader = new AudioTrackLoader();
            loader.setProject(audioData.getProject());
            loader.save(audioData);
        }

        Intent intent = new Intent();
        intent.putExtra("videoshop_audio_title", audioTitle);
        intent.putExtra("videoshop_audio_file", audioFile);
        intent.putExtra("videoshop_audio_offset_start", newStartMsec);
        intent.putExtra("videoshop_audio_offset_end", newEndMsec);
        intent.putExtra("videoshop_audio_duration", newDuration);
        intent.putExtra("videoshop_audio_fade_in", fadeIn);
        intent.putExtra("videoshop_audio_fade_out", fadeOut);
        setResult(RESULT_OK, intent);
        releasePlayer();
        finish();
    }

    /**
     * Needs the views bound by ButterKnife first, since each listener reads and updates both
     * views.
     */
    private void setWaveformListeners() {
        mStartMusicView.setListener(new StartHandleListener(this));
        mStopMusicView.setListener(new StopHandleListener(this));
    }

    /**
     * Picks one of three sources: the intent's file path via tempFile, an asset with its offset
     * and length, or the record's file path. The stream and the asset descriptor are closed once
     * setDataSource returns.
     */
    private void setPlayerDataSource() throws IOException {
        if (audioFile != null && tempFile != null) {
            try (FileInputStream fis = new FileInputStream(tempFile)) {
                mediaPlayer.setDataSource(fis.getFD());
            }
        } else if (audioData.isFromAssets()) {
            AssetFileDescriptor afd = getAssets().openFd(audioData.getFile());
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
        } else {
            mediaPlayer.setDataSource(audioData.getFile());
        }
    }

    /**
     * Cancels any pending preview pause, then pauses only a prepared player that is actually
     * playing, so repeated calls do nothing.
     */
    final void pausePlayback() {
        if (prepared) {
            pauseHandler.removeCallbacks(pauseRunnable);
            if (!paused && mediaPlayer.isPlaying()) {
                paused = true;
                updatePlayButton();

                mediaPlayer.pause();
            }
        }
    }

    /**
     * The play button is activated while playing and plain while paused.
     */
    private void updatePlayButton() {
        mPlayButton.setActivated(!paused);
    }


    /**
     * Release errors are logged so that back navigation still proceeds.
     */
    @Override
    public void onBackPressed() {
        try {
            releasePlayer();
        } catch (Exception e) {
            Logger.e(e);
        }
        super.onBackPressed();

    }

    /**
     * ButterKnife.bind fills the view fields and click listeners, so it must run before
     * setWaveformListeners and loadWaveform use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_music);
        ButterKnife.bind(this);
        showMessageResource(2131755576);

        readIntentExtras();
        disposables = new SubscriptionGroup();

        mediaPlayer = new MediaPlayer();

        prepared = false;
        paused = true;

        // A single runnable object is kept so that removeCallbacks can cancel the exact pause that
        // playOrSeek scheduled.
        pauseRunnable = this::pausePlayback;

        setWaveformListeners();
        loadWaveform();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        releasePlayer();
    }

    /**
     * saveAndFinish later reads this activated state as the fade flag for the button that was
     * clicked.
     */
    void onFadeButtonClicked(View v) {
        v.setActivated(!v.isActivated());
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseHandler.removeCallbacks(pauseRunnable);
    }

    /**
     * The button's state before the toggle decides the action: activated means playing, so it
     * pauses; otherwise it plays from the start cut.
     */
    void onPlayButtonClicked(View v) {
        boolean isPlaying = v.isActivated();
        v.setActivated(!isPlaying);

        if (isPlaying) {
            pausePlayback();
        } else {
            playFromCutStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The emitter stores the result in waveform before emitting it, because applyTrimState reads
     * that field rather than the emitted value; any exception goes to onError.
     */
    private Observable<float[]> createWaveformObservable(Context context) {
        return Observable.create(e -> {
            try {
                waveform = computeWaveform(context);
                e.onSuccess(waveform);
            } catch (Exception ex) {
                e.onError(ex);
            }
        });
    }

    /**
     * With fromStart, it previews from the start cut and schedules a pause 1500 ms later.
     * Otherwise it plays from 1.5 s before the end cut, clamped to the start cut: with duration
     * 60000 and the end cut at 0.5, 1500/60000 is 0.025, so playback starts at 0.475 and
     * PlaybackProgressTask stops it at 0.5.
     */
    void playOrSeek(boolean fromStart) {
        if (fromStart) {
            playFromCutStart();
            pauseHandler.removeCallbacks(pauseRunnable);
            pauseHandler.postDelayed(pauseRunnable, 1500);
        } else { // from end
            float startFrac = mStopMusicView.getCutLinePositionOnTrackInPercents() - (1500f / (float) duration);
            if (startFrac < mStartMusicView.getCutLinePositionOnTrackInPercents()) {
                startFrac = mStartMusicView.getCutLinePositionOnTrackInPercents();
            }
            seekAndPlay(startFrac);
        }
    }

    void setTimeText(TextView tv, int msec) {
        tv.setText(TimeFormatter.format(msec));
    }

    /**
     * Converts a track fraction to milliseconds by truncation, e.g. 0.25 of 60000 gives 15000.
     */
    int percentToDuration(double percent) {
        return (int) (duration * percent);
    }

    /**
     * Only a prepared, paused player is seeked and started; a playing player is left alone. An
     * unprepared player is prepared first and then played from the start cut rather than from the
     * given fraction. For example, fraction 0.475 of 60000 seeks to 28500 ms.
     */
    private void seekAndPlay(float fraction) {
        if (prepared) {
            if (paused) {
                paused = false;
                updatePlayButton();

                int newPos = (int) (duration * fraction);

                mediaPlayer.seekTo(newPos);
                mediaPlayer.start();

                mStartMusicView.setPointerVisible(true);
                mStartMusicView.seekToFractionPos(fraction);
                mStartMusicView.invalidate();

                mStopMusicView.setPointerVisible(true);
                mStopMusicView.seekToFractionPos(fraction);
                mStopMusicView.invalidate();
            }
        } else {
            prepareMediaPlayer();
            if (prepared) {
                playFromCutStart();
            }
        }
    }

    /**
     * Prepares the player before sampling because the sample count and the loader both need
     * duration.
     */
    private float[] computeWaveform(Context context) throws IOException, UnsupportedAudioFileFormatException {
        WaveformLoader waveformLoader = new WaveformLoader();

        if (audioFile != null) {
            // tempFile must be set before prepareMediaPlayer so that setPlayerDataSource takes the
            // file-path branch.
            tempFile = new File(audioFile);
        }

        prepareMediaPlayer();

        // four samples per second of audio, at least 250
        int samples = (4 * duration / 1000) > 250 ? (4 * duration / 1000) : 250;

        // With duration 120000 the sample count is 480; with 30000 it is 120, which is raised to
        // 250.
        if (audioFile != null) {
            return waveformLoader.loadWaveform(audioFile, duration, samples);
        }
        else {
            if (audioData.isFromAssets()) {
                return waveformLoader.loadWaveformAsset(audioData.getFile(), context.getAssets(), duration, samples);
            }
            return waveformLoader.loadWaveform(audioData.getFile(), duration, samples);
        }
    }
}
