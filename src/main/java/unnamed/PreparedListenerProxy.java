package unnamed;

import android.media.MediaPlayer;

/**
 * Registered on the wrapped player in place of the caller's listener: ends an asynchronous
 * prepare in the wrapper's state, then tells the caller's listener.
 */
class PreparedListenerProxy implements MediaPlayer.OnPreparedListener {
    private final MediaPlayerWrapper wrapper;

    PreparedListenerProxy(MediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (wrapper.state == MediaPlayerWrapper.PlayerState.PREPARING) {
            wrapper.state = MediaPlayerWrapper.PlayerState.PREPARED;
        }
        if (wrapper.preparedListener != null) {
            wrapper.preparedListener.onPrepared(mp);
        }
    }
}
