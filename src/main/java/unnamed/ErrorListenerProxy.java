package unnamed;

import android.media.MediaPlayer;

/**
 * Registered on the wrapped player in place of the caller's listener: puts the wrapper in ERROR,
 * then asks the caller's listener whether the error was handled (not handled without one).
 */
class ErrorListenerProxy implements MediaPlayer.OnErrorListener {
    private final MediaPlayerWrapper wrapper;

    ErrorListenerProxy(MediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        wrapper.state = MediaPlayerWrapper.PlayerState.ERROR;
        if (wrapper.errorListener != null) {
            return wrapper.errorListener.onError(mp, what, extra);
        }
        return false;
    }
}
