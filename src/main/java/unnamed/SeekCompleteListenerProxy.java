package unnamed;

import android.media.MediaPlayer;

/**
 * Registered on the wrapped player in place of the caller's listener; a finished seek leaves the
 * state as it is and is passed on.
 */
class SeekCompleteListenerProxy implements MediaPlayer.OnSeekCompleteListener {
    private final MediaPlayerWrapper wrapper;

    SeekCompleteListenerProxy(MediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (wrapper.seekCompleteListener != null) {
            wrapper.seekCompleteListener.onSeekComplete(mp);
        }
    }
}
