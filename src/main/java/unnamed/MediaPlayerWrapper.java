/*
 * Wraps one MediaPlayer and keeps its own PlayerState copy of the player's lifecycle, checking
 * each call against the states in which the player accepts it. Most calls made in a wrong state
 * are logged and skipped, but setDataSource, prepare and prepareAsync throw a RuntimeException
 * instead. setDataSource moves IDLE to INITIALIZED, prepare or prepareAsync moves on to PREPARED
 * or PREPARING, start and pause switch between STARTED and PAUSED, and reset returns to IDLE from
 * anywhere. The listener setters store the given listeners in package-visible fields and register
 * proxy objects, each built with this wrapper, with the player.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.EnumSet;

public class MediaPlayerWrapper {

    /**
     * Log tag; the second constructor appends a postfix so that several wrappers can be told apart
     * in the log.
     */
    String tag = "MediaPlayerWrapper";

    public enum PlayerState {
        IDLE, ERROR, INITIALIZED, PREPARING, PREPARED, STARTED, STOPPED, PLAYBACK_COMPLETED, PAUSED
    }

    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnInfoListener infoListener;
    /**
     * Package-visible, so other classes in the package, such as the proxies built with this
     * wrapper, can read or change it; inside this class it is written only through
     * setCurrentState.
     */
    PlayerState state;

    private MediaPlayer.OnPreparedListener preparedListenerProxy = new PreparedListenerProxy(this);
    private MediaPlayer.OnCompletionListener completionListenerProxy = new CompletionListenerProxy(this);
    private MediaPlayer.OnSeekCompleteListener seekCompleteListenerProxy = new SeekCompleteListenerProxy(this);
    private MediaPlayer.OnErrorListener errorListenerProxy = new ErrorListenerProxy(this);
    private MediaPlayer.OnInfoListener infoListenerProxy = new InfoListenerProxy(this);

    /**
     * Created together with the wrapper. Nothing in this class replaces it after release.
     */
    private MediaPlayer player = new MediaPlayer();

    public MediaPlayerWrapper() {
        setCurrentState(PlayerState.IDLE);
    }

    public MediaPlayerWrapper(String postfix) {
        this();
        tag += postfix;
    }

    public int getDuration() {
        // Outside these states the player is not asked at all and 100 is returned, for example
        // while IDLE or PREPARING.
        if (EnumSet.of(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED,
                PlayerState.STOPPED, PlayerState.PLAYBACK_COMPLETED)
                .contains(state)) {
            return player.getDuration();
        }
        return 100;
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) {
        Log.d(tag, "setDataSource() [state=" + state + "]");
        // Only an IDLE wrapper accepts a source. If the player throws, the failure is printed and
        // state stays IDLE, so a later prepare throws because it does not accept IDLE.
        if (state == PlayerState.IDLE) {
            try {
                player.setDataSource(fd, offset, length);
                setCurrentState(PlayerState.INITIALIZED);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Frees the player without touching state, so getState still reports whatever state came
     * before the release.
     */
    public void release() {
        Log.d(tag, "release()");
        player.release();
    }

    /**
     * Allowed in every state, ERROR included, which makes it the route back to IDLE before a new
     * setDataSource.
     */
    public synchronized void reset() {
        Log.d(tag, "reset() [state=" + state + "]");
        player.reset();
        setCurrentState(PlayerState.IDLE);
    }

    public void start() {
        Log.d(tag, "start() [state=" + state + "]");
        // PLAYBACK_COMPLETED is accepted, so a finished clip can be started again without
        // preparing it first.
        if (EnumSet.of(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED,
                PlayerState.PLAYBACK_COMPLETED)
                .contains(state)) {
            player.start();
            setCurrentState(PlayerState.STARTED);
        } else {
            Log.e(tag, "Error! start() in the state " + state);
        }
    }

    public synchronized void seekTo(int i) {
        Log.d(tag, "seekTo() " + i + " [state=" + state + "]");
        if (EnumSet.of(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED,
                PlayerState.PLAYBACK_COMPLETED)
                .contains(state)) {
            // Seeking leaves state unchanged.
            player.seekTo(i);
        } else {
            Log.e(tag, "Error! seekTo() in the state " + state);
        }
    }

    public synchronized void seekToClosest(int i) {
        Log.d(tag, "seekToClosest() " + i + " [state=" + state + "]");
        if (EnumSet.of(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED,
                PlayerState.PLAYBACK_COMPLETED)
                .contains(state)) {
            // The two-argument seek with a mode exists only from API 26 (O); older versions use
            // the plain seekTo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                player.seekTo(i, MediaPlayer.SEEK_CLOSEST);
            } else{
                player.seekTo(i);
            }
        } else {
            Log.e(tag, "Error! seekToClosest() in the state " + state);
        }
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setVolume(float v, float v1) {
        // Accepted in every state except ERROR and PREPARING; setLooping below uses the same list.
        if (EnumSet.of(PlayerState.IDLE, PlayerState.INITIALIZED, PlayerState.STOPPED,
                PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED,
                PlayerState.PLAYBACK_COMPLETED)
                .contains(state)) {
            player.setVolume(v, v1);
        } else {
            Log.e(tag, "Error! setVolume() in the state " + state);
        }
    }

    public void setLooping(boolean b) {
        if (EnumSet.of(PlayerState.IDLE, PlayerState.INITIALIZED, PlayerState.STOPPED,
                PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED,
                PlayerState.PLAYBACK_COMPLETED)
                .contains(state)) {
            player.setLooping(b);
        } else {
            Log.e(tag, "Error! setLooping() in the state " + state);
        }
    }

    public boolean isPlaying() {
        // Every state except ERROR reaches the player, including IDLE before any source is set.
        if (state != PlayerState.ERROR) {
            return player.isPlaying();
        }
        Log.e(tag, "Error! isPlaying() in the state " + state);
        return false;
    }

    public synchronized boolean pause() {
        Log.d(tag, "pause() [state=" + state + "]");
        // Pausing while already PAUSED, or after playback completes, is allowed and still returns
        // true.
        if (EnumSet.of(PlayerState.STARTED, PlayerState.PAUSED, PlayerState.PLAYBACK_COMPLETED)
                .contains(state)) {
            player.pause();
            setCurrentState(PlayerState.PAUSED);
            return true;
        }
        Log.e(tag, "Error! pause() in the state " + state);
        return false;
    }

    /**
     * Blocks until the player is prepared. State becomes PREPARED only if prepare returns; an
     * IOException leaves state unchanged and propagates to the caller.
     */
    public void prepare() throws IOException {
        Log.d(tag, "prepare() [state=" + state + "]");
        if (EnumSet.of(PlayerState.INITIALIZED, PlayerState.STOPPED).contains(state)) {
            player.prepare();
        } else {
            throw new RuntimeException();
        }
        setCurrentState(PlayerState.PREPARED);
    }

    public void prepareAsync() {
        Log.d(tag, "prepareAsync() [state=" + state + "]");
        if (EnumSet.of(PlayerState.INITIALIZED, PlayerState.STOPPED).contains(state)) {
            player.prepareAsync();
        } else {
            throw new RuntimeException();
        }
        // Until state leaves PREPARING, start, seekTo and pause refuse to act; no method in this
        // class moves it on to PREPARED.
        setCurrentState(PlayerState.PREPARING);
    }

    /**
     * Follows the same IDLE-only rule and failure handling as the file-descriptor overload.
     */
    public void setDataSource(String s) {
        Log.d(tag, "setDataSource() [state=" + state + "]");
        if (state == PlayerState.IDLE) {
            try {
                player.setDataSource(s);
                setCurrentState(PlayerState.INITIALIZED);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            throw new RuntimeException();
        }
    }

    public int getCurrentPosition() {
        // Returns 0 in ERROR instead of asking the player.
        if (state != PlayerState.ERROR) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public PlayerState getState() {
        Log.d(tag, "getState()");
        return state;
    }

    /**
     * The listener is stored in preparedListener, and the player calls the proxy rather than the
     * listener itself; the other listener setters follow the same pattern.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
        player.setOnPreparedListener(preparedListenerProxy);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        player.setOnCompletionListener(completionListenerProxy);
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
        player.setOnSeekCompleteListener(seekCompleteListenerProxy);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        player.setOnErrorListener(errorListenerProxy);
    }

    /**
     * The only place this class assigns state. It locks this wrapper, as reset, seekTo,
     * seekToClosest and pause also do.
     */
    private synchronized void setCurrentState(PlayerState state) {
        Log.d(tag, "setCurrentState: " + state);
        this.state = state;
    }
}
