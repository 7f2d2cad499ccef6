package unnamed;

import android.media.MediaPlayer;

/**
 * Passes the wrapped player's info events to the caller's listener; without one they count as
 * not handled.
 */
class InfoListenerProxy implements MediaPlayer.OnInfoListener {
    private final MediaPlayerWrapper wrapper;

    InfoListenerProxy(MediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (wrapper.infoListener != null) {
            return wrapper.infoListener.onInfo(mp, what, extra);
        }
        return false;
    }
}
