package unnamed;

import android.media.MediaPlayer;

/**
 * Registered on the wrapped player in place of the caller's listener: records the end of
 * playback in the wrapper's state, then tells the caller's listener.
 */
class CompletionListenerProxy implements MediaPlayer.OnCompletionListener {
    private final MediaPlayerWrapper wrapper;

    CompletionListenerProxy(MediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        wrapper.state = MediaPlayerWrapper.PlayerState.PLAYBACK_COMPLETED;
        if (wrapper.completionListener != null) {
            wrapper.completionListener.onCompletion(mp);
        }
    }
}
