package unnamed;

import android.content.res.AssetFileDescriptor;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;

import java.io.IOException;

/**
 * The sound selected on the editor's timeline. While its sound bar is open the sound is heard on
 * its own: show plays its part of the file at its volume, setVolume changes what is heard as the
 * bar moves, clear stops it. refresh gives the editor's player the project's sounds again, for
 * example after one of them moved.
 */
public class SoundTrackManager {

    private final EditVideoActivity activity;
    private AudioData audio;
    private int volume;
    private MediaPlayerWrapper player;

    public SoundTrackManager(EditVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Selects the sound (null for none); what is playing goes on until clear.
     */
    public void setAudio(AudioData audio) {
        this.audio = audio;
        volume = audio != null ? audio.getVolume() : 0;
    }

    public AudioData getAudio() {
        return audio;
    }

    /**
     * Plays the selected sound from the start of its part, at the volume last set.
     */
    public synchronized void show() {
        stop();
        if (audio == null) {
            return;
        }
        MediaPlayerWrapper soundPlayer = new MediaPlayerWrapper("-track");
        if (audio.isFromAssets()) {
            try (AssetFileDescriptor fd = activity.getAssets().openFd(audio.getFile())) {
                soundPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } catch (IOException e) {
                Logger.error(e);
            }
        } else {
            soundPlayer.setDataSource(audio.getFile());
        }
        if (soundPlayer.getState() != MediaPlayerWrapper.PlayerState.INITIALIZED) {
            soundPlayer.release();
            return;
        }
        try {
            soundPlayer.prepare();
        } catch (IOException e) {
            Logger.error(e);
            soundPlayer.release();
            return;
        }
        soundPlayer.seekTo(audio.getOffsetStart());
        player = soundPlayer;
        applyVolume();
        player.start();
    }

    /**
     * The volume (0 to 100) the selected sound is heard at; the sound itself keeps its own until
     * it is saved.
     */
    public synchronized void setVolume(int volume) {
        this.volume = volume;
        applyVolume();
    }

    /**
     * Stops the selected sound; it stays selected.
     */
    public synchronized void clear() {
        stop();
    }

    /**
     * Hands the project's sounds, and its music sorted by start time, to the editor's player.
     */
    public void refresh() {
        activity.runOnUiThread(() -> {
            if (activity.getVideoPlayer() != null && activity.getProject() != null) {
                activity.getVideoPlayer().setAudioList(activity.getProject().getSoundList());
                activity.getVideoPlayer().setSortedMusicList(AudioTrackLoader.loadMusicList(activity.getProject()));
            }
        });
    }

    private void applyVolume() {
        if (player != null) {
            player.setVolume(volume / 100f, volume / 100f);
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
