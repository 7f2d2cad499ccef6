package unnamed;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

/**
 * Plays one video file onto a surface, with its sound at the chosen volumes and at the speed of
 * its PlaybackState. Positions are in ms unless said otherwise.
 */
public class VideoPlayer {

    /**
     * Told by the PlaybackController when playback stops, fails to start or breaks off.
     */
    public interface Callback {
        void onPlaybackError(Exception e);

        void onPlaybackFailed(Exception e);

        void onPlaybackStopped();
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final PlaybackState state;
    private final int videoWidth;
    private final int videoHeight;
    private final int rotation;
    private boolean muted;
    private int volumeLeft = 100;
    private int volumeRight = 100;

    /**
     * Opens and prepares the file; its size and rotation are read from its metadata.
     */
    public VideoPlayer(File file, Surface surface, PlaybackState state) throws IOException {
        this.state = state;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file.getAbsolutePath());
            videoWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepare();
        } catch (RuntimeException | IOException e) {
            mediaPlayer.release();
            throw new IOException("cannot open " + file, e);
        }
        state.attach(this);
    }

    private static int parse(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Current position in microseconds.
     */
    public long getCurrentPositionUs() {
        return mediaPlayer.getCurrentPosition() * 1000L;
    }

    /**
     * Rotation of the video in degrees.
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * Height of the video in pixels.
     */
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Width of the video in pixels.
     */
    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    /**
     * Volumes are 0 to 100.
     */
    public void setVolumeLeft(int volume) {
        volumeLeft = volume;
        applyVolume();
    }

    public void setVolumeRight(int volume) {
        volumeRight = volume;
        applyVolume();
    }

    private void applyVolume() {
        if (muted) {
            mediaPlayer.setVolume(0f, 0f);
        } else {
            mediaPlayer.setVolume(volumeLeft / 100f, volumeRight / 100f);
        }
    }

    void setSpeed(float speed) {
        boolean playing = mediaPlayer.isPlaying();
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        // Setting a speed starts a paused player, so a paused one is paused again.
        if (!playing) {
            mediaPlayer.pause();
        }
    }

    /**
     * Starts, pauses and stops a VideoPlayer and tells its Callback how playback ends.
     */
    public static class PlaybackController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        private final VideoPlayer player;
        private final Callback callback;

        public PlaybackController(VideoPlayer player, Callback callback) {
            this.player = player;
            this.callback = callback;
            player.mediaPlayer.setOnCompletionListener(this);
            player.mediaPlayer.setOnErrorListener(this);
        }

        public void setLooping(boolean looping) {
            player.mediaPlayer.setLooping(looping);
        }

        /**
         * Starts from the beginning at the state's speed.
         */
        public void start() {
            try {
                player.mediaPlayer.seekTo(0);
                player.mediaPlayer.start();
                player.state.apply();
            } catch (IllegalStateException e) {
                callback.onPlaybackFailed(e);
            }
        }

        public void resume() {
            try {
                player.mediaPlayer.start();
            } catch (IllegalStateException e) {
                callback.onPlaybackFailed(e);
            }
        }

        public void pause() {
            if (player.mediaPlayer.isPlaying()) {
                player.mediaPlayer.pause();
            }
        }

        /**
         * Pauses and goes back to the start; the callback hears that playback stopped.
         */
        public void stop() {
            pause();
            player.mediaPlayer.seekTo(0);
            callback.onPlaybackStopped();
        }

        public void release() {
            player.mediaPlayer.release();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            callback.onPlaybackStopped();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            callback.onPlaybackError(new IOException("playback error " + what + "/" + extra));
            return true;
        }
    }
}
