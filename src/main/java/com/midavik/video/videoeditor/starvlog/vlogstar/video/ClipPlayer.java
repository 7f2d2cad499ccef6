package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.MediaPlayerWrapper;

/**
 * Plays the clips of a project one after another onto one SurfaceTexture, which the preview draws
 * as the video layer. Transition clips have no file and are passed over. Positions are in ms of
 * the current clip. While a switch to another clip is under way the player holds: it is not ready
 * and does not start until completeSwitch.
 */
public class ClipPlayer {

    /**
     * Hears the end of a clip and of each seek.
     */
    public interface Listener {
        /**
         * The clip played to its end; next is the clip after it, or null after the last one.
         */
        void onClipFinished(VideoClip clip, VideoClip next);

        void onSeekComplete();
    }

    private final PreviewRenderer renderer;
    private final List<VideoClip> clips = new ArrayList<>();
    private VideoClip currentClip;
    private MediaPlayerWrapper player;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private Listener listener;
    private boolean switching;
    private boolean seeking;
    private boolean playRequested;
    private boolean muted;

    /**
     * The video layer's texture is the renderer's.
     */
    public ClipPlayer(PreviewRenderer renderer) {
        this.renderer = renderer;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Takes the project's clips; the current clip stays if the project still has it, otherwise
     * the first clip is opened. A stopped player opens its current clip again.
     */
    public void setProject(VideoProject project) {
        clips.clear();
        if (project != null) {
            for (VideoClip clip : project.getClipList()) {
                if (!clip.isTransition()) {
                    clips.add(clip);
                }
            }
        }
        int index = indexOf(currentClip);
        if (index >= 0 && player != null) {
            currentClip = clips.get(index);
        } else {
            open(index >= 0 ? clips.get(index) : clips.isEmpty() ? null : clips.get(0));
        }
    }

    /**
     * Makes clip the current one, adding it if it is not in the list or putting it in place of
     * the entry with its id.
     */
    public void addClip(VideoClip clip) {
        int index = indexOf(clip);
        if (index >= 0) {
            clips.set(index, clip);
        } else {
            clips.add(clip);
        }
        open(clip);
    }

    /**
     * Drops clip; the player stops when it was the current one.
     */
    public void removeClip(VideoClip clip) {
        int index = indexOf(clip);
        if (index >= 0) {
            clips.remove(index);
        }
        if (currentClip != null && clip != null && currentClip.getId() == clip.getId()) {
            open(null);
        }
    }

    public List<VideoClip> getClips() {
        return clips;
    }

    public VideoClip getCurrentClip() {
        return currentClip;
    }

    /**
     * The clip after the current one, or null.
     */
    public VideoClip getNextClip() {
        int index = indexOf(currentClip);
        return index >= 0 && index + 1 < clips.size() ? clips.get(index + 1) : null;
    }

    private int indexOf(VideoClip clip) {
        if (clip == null) {
            return -1;
        }
        for (int i = 0; i < clips.size(); i++) {
            if (clips.get(i).getId() == clip.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens clip's file on a new media player; a file the player cannot take leaves no player.
     */
    private void open(VideoClip clip) {
        releasePlayer();
        currentClip = clip;
        if (clip == null || clip.getFile() == null) {
            return;
        }
        MediaPlayerWrapper newPlayer = new MediaPlayerWrapper();
        newPlayer.setDataSource(clip.getFile());
        if (newPlayer.getState() != MediaPlayerWrapper.PlayerState.INITIALIZED) {
            Logger.error("cannot play " + clip.getFile());
            newPlayer.release();
            return;
        }
        newPlayer.setOnCompletionListener(mp -> onCompletion());
        newPlayer.setOnSeekCompleteListener(mp -> {
            seeking = false;
            if (listener != null) {
                listener.onSeekComplete();
            }
        });
        if (surface != null) {
            newPlayer.setSurface(surface);
        }
        try {
            newPlayer.prepare();
        } catch (IOException e) {
            Logger.error(e);
            newPlayer.release();
            return;
        }
        player = newPlayer;
        applyVolume();
        if (playRequested && !switching) {
            player.start();
        }
    }

    private void onCompletion() {
        if (listener != null) {
            listener.onClipFinished(currentClip, getNextClip());
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        seeking = false;
    }

    /**
     * The surface texture the video layer is drawn from, made on first use on the GL thread.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(renderer.getTextureId());
            surface = new Surface(surfaceTexture);
            if (player != null) {
                player.setSurface(surface);
            }
        }
        return surfaceTexture;
    }

    /**
     * A second stream drawn over the video; this player plays one stream only, so there is none.
     */
    public SurfaceTexture getOverlayTexture() {
        return null;
    }

    public boolean isReady() {
        if (player == null || switching) {
            return false;
        }
        MediaPlayerWrapper.PlayerState state = player.getState();
        return state == MediaPlayerWrapper.PlayerState.PREPARED || state == MediaPlayerWrapper.PlayerState.STARTED
                || state == MediaPlayerWrapper.PlayerState.PAUSED || state == MediaPlayerWrapper.PlayerState.PLAYBACK_COMPLETED;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean canPause() {
        return isPlaying();
    }

    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public void seekTo(int position) {
        if (player != null) {
            seeking = true;
            player.seekToClosest(position);
        }
    }

    public void start() {
        playRequested = true;
        if (player != null && !switching) {
            player.start();
        }
    }

    public void pause() {
        playRequested = false;
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stops playback and lets go of the media player; the current clip stays, so a screen can
     * keep its position, and setProject opens the clips again.
     */
    public void stop() {
        playRequested = false;
        releasePlayer();
    }

    /**
     * Holds the player while a switch is under way: a playing clip pauses until completeSwitch.
     */
    public void setSwitching(boolean switching) {
        this.switching = switching;
        if (switching && player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Ends a switch; playback goes on if it was asked for.
     */
    public void completeSwitch() {
        switching = false;
        if (playRequested && player != null) {
            player.start();
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * A clip's volume is 0 to 100.
     */
    private void applyVolume() {
        if (player != null) {
            float volume = muted || currentClip == null ? 0f : currentClip.getVolume() / 100f;
            player.setVolume(volume, volume);
        }
    }

    /**
     * Lets go of the media player and the surface.
     */
    public void release() {
        stop();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
