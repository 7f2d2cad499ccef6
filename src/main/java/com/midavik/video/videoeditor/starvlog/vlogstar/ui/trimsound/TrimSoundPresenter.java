/*
 * Holds the state of one trim session: the active audio entity, the length of its source and the
 * active project. initAudio measures the source and shows the stored values, then decodes a
 * waveform on an io scheduler and hands it to the fragment on the main thread. While editing, the
 * fraction setters write offsets straight into the entity; saveTrim refreshes it, writes the final
 * offsets and fades, saves it and closes the page. The conversion methods map between handle
 * fractions of totalDuration and positions on the project track.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.UnsupportedAudioFileFormatException;

import java.io.IOException;
import java.sql.SQLException;

import unnamed.AudioTrackLoader;
import unnamed.BasePresenter;
import unnamed.MainThread;
import unnamed.MediaInfo;
import unnamed.Observable;
import unnamed.Logger;
import unnamed.ProjectManager;
import unnamed.Schedulers;
import unnamed.WaveformLoader;

public class TrimSoundPresenter extends BasePresenter<TrimSoundFragment> {

    AudioData audioData;
    /**
     * This is the length of the audio source, which every fraction conversion multiplies or
     * divides by; it stays 0 until initAudio measures it.
     */
    long totalDuration;
    private VideoProject project;

    TrimSoundPresenter() {
    }

    float[] decodeWaveform(Context context, int visibleSampleCount)
            throws IOException, UnsupportedAudioFileFormatException {
        Logger.log("Visible sample count: " + visibleSampleCount);
        WaveformLoader waveformLoader = new WaveformLoader();
        // Asset audio is read through the AssetManager, and any other audio is read from its file
        // path.
        if (audioData.isFromAssets()) {
            return waveformLoader.loadWaveformAsset(audioData.getFile(), context.getAssets(),
                    totalDuration, visibleSampleCount);
        } else {
            return waveformLoader.loadWaveform(audioData.getFile(), totalDuration,
                    visibleSampleCount);
        }
    }

    public void setEndFraction(float rightPos) {
        // With totalDuration 60000, rightPos 0.75 gives offsetEnd 45000, and with offsetStart
        // 15000 a duration of 30000.
        audioData.setOffsetEnd((int) (rightPos * totalDuration));
        audioData.setDuration(audioData.getOffsetEnd() - audioData.getOffsetStart());
    }

    public void setStartFraction(float leftPos) {
        audioData.setOffsetStart((int) (leftPos * totalDuration));
        audioData.setDuration(audioData.getOffsetEnd() - audioData.getOffsetStart());
    }

    public void initAudio(int audioId, int sampleCountPerWidth) {
        // The audio comes from VideoProjectScope's active audio; when there is none, nothing is
        // shown or decoded.
        audioData = VideoProjectScope.getInstance().getActiveAudio();

        if (audioData != null) {

            if (audioData.isFromAssets()) {
                try (AssetFileDescriptor afd = getView().getContext().getAssets().openFd(audioData.getFile())) {
                    totalDuration = MediaInfo.getDuration(afd);
                } catch (IOException e) {
                    // On failure totalDuration keeps its previous value, which is 0 on a new
                    // presenter.
                    Logger.error(e);
                }
            } else {
                totalDuration = MediaInfo.getDuration(audioData.getFile());
            }

            // The stored values are shown before decoding starts, so the labels and the frame
            // appear first.
            getView().showAudioData(audioData);
            subscribeWaveform(sampleCountPerWidth);
        }
    }

    public float getFrameStep() {
        // A step of 30 is expressed as a fraction, so with totalDuration 60000 it is 0.0005.
        return 30f / (float) totalDuration;
    }

    private void subscribeWaveform(int finalVisibleSampleCount) {
        // Decoding runs on Schedulers.io, and WaveformSubscriber receives the result on the main
        // thread.
        Observable<float[]> waveformSource = createWaveformSource(getView().getContext(), finalVisibleSampleCount)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThread.get());
        WaveformSubscriber subscriber = new WaveformSubscriber(this);
        waveformSource.subscribe(subscriber);
        addSubscription(subscriber);
    }

    private Observable<float[]> createWaveformSource(final Context context, final int finalVisibleSampleCount) {

        return Observable.create(new WaveformSource(this, context, finalVisibleSampleCount));
    }


    public void setFades(boolean fadeIn, boolean fadeOut) {
        audioData.setFadeIn(fadeIn ? 1 : 0);
        audioData.setFadeOut(fadeOut ? 1 : 0);
    }

    public void saveTrim(boolean fadeIn, boolean fadeOut, float leftPos, float rightPos) {
        if (audioData != null) {
            // Refreshing first replaces the values written during editing, and then the final
            // handle positions and fades are set explicitly.
            refreshAudioData();
            ProjectManager.getInstance().cacheProject(project);

            // Fractions 0.25 and 0.75 of 60000 give offsets 15000 and 45000 and a duration of
            // 30000.
            int offsetStart = (int) (leftPos * totalDuration);
            int offsetEnd = (int) (rightPos * totalDuration);
            audioData.setDuration(offsetEnd - offsetStart);
            audioData.setOffsetStart(offsetStart);
            audioData.setOffsetEnd(offsetEnd);

            audioData.setFadeIn(fadeIn ? 1 : 0);
            audioData.setFadeOut(fadeOut ? 1 : 0);

            AudioTrackLoader audioLoader = new AudioTrackLoader();
            audioLoader.setProject(audioData.getProject());
            audioLoader.save(audioData);

            getView().cleanup();
        }
    }

    public int toSampleCount(float width) {
        // The fraction is multiplied by totalDuration and truncated, so 0.0333 of 60000 gives
        // 1998.
        return (int) (width * totalDuration);
    }

    public float toFraction(int duration) {
        return (float) duration / (float) totalDuration;
    }

    public float toTrackPosition(float leftPos) {
        // With totalDuration 60000, startTime 1000 and offsetStart 5000, a fraction of 0.5 gives
        // 30000 + 1000 - 5000 = 26000; negative results become 0.
        float position = leftPos * totalDuration + audioData.getStartTime() - audioData.getOffsetStart();
        return position < 0 ? 0 : position;
    }

    public float fromTrackPosition(float position) {
        // This is the inverse of toTrackPosition, clamped to the range 0 to 1; 26000 with the
        // values above gives (26000 + 4000) / 60000 = 0.5.
        float percent = (position + (audioData.getOffsetStart() - audioData.getStartTime())) / totalDuration;
        return percent < 0 ? 0 : (percent > 1 ? 1 : percent);
    }

    public VideoProject getProject() {
        return project;
    }

    public void loadActiveProject() {
        project = VideoProjectScope.getInstance().getActiveProject(getView().getProjectId());
        // A missing project is only logged, and project stays null.
        if(project==null) Logger.error(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
    }

    public void refreshAudioData() {
        if(audioData!=null){
            try {
                audioData.refresh();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
