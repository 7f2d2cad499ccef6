package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import java.sql.SQLException;

/**
 * Base of the editor's tool pages (trim, speed, resize, text, ...). A page edits the clip whose id
 * its arguments hold, is active from its creation until it closes, and closes itself when the
 * edit is applied or cancelled: it runs its closing hooks, then removes itself from the activity.
 */
public abstract class EditFragment extends Fragment {

    private static final String ARG_CLIP_ID = "clip_id";

    private boolean active;

    /**
     * The editor's player while the page uses it; null until the page gets it.
     */
    public VideoPlayerView videoPlayerView;

    /**
     * The clip that waits for a player: set when the page opened while the editor had none.
     */
    private VideoClip pendingClip;

    /**
     * Gives a new page the id of the clip it edits.
     */
    public static void setArgs(Fragment fragment, int clipId) {
        Bundle args = new Bundle();
        args.putInt(ARG_CLIP_ID, clipId);
        fragment.setArguments(args);
    }

    public static void setArgsForClipId(Fragment fragment, int clipId) {
        setArgs(fragment, clipId);
    }

    public static void putArguments(Fragment fragment, int clipId) {
        setArgs(fragment, clipId);
    }

    public static void setProjectIndex(Fragment fragment, int clipId) {
        setArgs(fragment, clipId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        active = true;
        VideoPlayerView player = getEditor() != null ? getEditor().getVideoPlayer() : null;
        if (player != null) {
            attachPlayer(player);
        } else {
            pendingClip = getClip();
        }
    }

    /**
     * However the page was closed, the editor takes its player back as it had set it up.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoPlayerView != null && getEditor() != null) {
            getEditor().takeBackPlayer();
        }
        videoPlayerView = null;
    }

    /**
     * The editor activity the page is shown in; null when it is hosted elsewhere or detached.
     */
    public EditVideoActivity getEditor() {
        return getActivity() instanceof EditVideoActivity ? (EditVideoActivity) getActivity() : null;
    }

    // Player hooks. The page gets the editor's player through attachPlayer, which keeps it and
    // hands over to onPlayerReady; a page overrides the one it needs.

    protected void attachPlayer(VideoPlayerView player) {
        videoPlayerView = player;
        onPlayerReady(player);
        onPlayerAttached(player);
    }

    /**
     * The editor's player is there for the page to set up.
     */
    protected void onPlayerReady(VideoPlayerView player) {
    }

    /**
     * The clip the page waits to play, or null once it has a player.
     */
    protected VideoClip getPendingClip() {
        return pendingClip;
    }

    /**
     * Takes the editor's player for clip; listener, which may be null, hears whether there was
     * one. The page sets the clip up on the player itself.
     */
    protected void initVideoPlayer(VideoClip clip, VideoPlayerView.ReadyListener listener) {
        VideoPlayerView player = getEditor() != null ? getEditor().getVideoPlayer() : null;
        if (player == null) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        videoPlayerView = player;
        pendingClip = null;
        if (listener != null) {
            listener.onReady();
        }
    }

    /**
     * Readies the editor for a page that shows its own preview: the editor's player stops.
     */
    protected void setupEditorViews() {
        if (videoPlayerView != null) {
            videoPlayerView.pause();
        }
    }

    /**
     * Stops the editor's player and its controls while the page works on the clip.
     */
    protected void hideEditorControls() {
        if (videoPlayerView != null) {
            videoPlayerView.pause();
            videoPlayerView.setControlsEnabled(false);
        }
    }

    /**
     * Loads clip into the editor's player again; listener hears onReady once, when the clip is
     * ready, and then no more events. Nothing happens without a player.
     */
    protected void loadClipIntoPlayer(VideoClip clip, VideoPlayerView.PlayerEventListener listener) {
        VideoPlayerView player = getEditor() != null ? getEditor().getVideoPlayer() : null;
        if (player == null) {
            return;
        }
        videoPlayerView = player;
        player.setVideoPlayerViewListener(new VideoPlayerView.PlayerEventListener() {
            @Override
            public void onReady() {
                player.setVideoPlayerViewListener(null);
                listener.onReady();
            }
        });
        player.setClip(clip);
        player.prepare();
    }

    /**
     * Puts the editor's player back to the start of the clip.
     */
    protected void resetPlayerState() {
        seekTo(0);
    }

    /**
     * Moves the editor's player to position, in milliseconds of the clip.
     */
    public void seekTo(int position) {
        if (videoPlayerView != null && videoPlayerView.getPlayer() != null) {
            videoPlayerView.getPlayer().seekTo(position);
        }
    }

    /**
     * Whether the page's view still exists.
     */
    protected boolean isViewAttached() {
        return getView() != null;
    }

    /**
     * The editor hands the page its player view here once the page is shown; pages that drive the
     * player keep it.
     */
    protected void onPlayerAttached(VideoPlayerView player) {
    }

    /**
     * The page's title.
     */
    protected abstract String getTitle();

    /**
     * The area the page keeps for an ad; null when it has none.
     */
    protected ViewGroup getAdViewGroup() {
        return null;
    }

    protected ViewGroup getAdContainer() {
        return getAdViewGroup();
    }

    /**
     * Shows or hides the ad area, if the page has one.
     */
    protected void setAdVisible(boolean visible) {
        ViewGroup adView = getAdContainer();
        if (adView != null) {
            adView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * False once the page is closing; callbacks that arrive late check it before they touch the
     * player.
     */
    public boolean isFragmentActive() {
        return active;
    }

    protected void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Shows the activity's progress dialog with the message.
     */
    public void showProgress(int messageRes) {
        ((BaseActivity) getActivity()).showProgress(messageRes);
    }

    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }

    /**
     * The clip whose id the arguments hold, read from the database; null when it cannot be read.
     */
    protected VideoClip getClip() {
        try {
            return DatabaseHelper.getInstance(getActivity()).videoClipDao()
                    .queryForId(getArguments().getInt(ARG_CLIP_ID));
        } catch (SQLException e) {
            Logger.logException(e);
            return null;
        }
    }

    protected VideoClip getVideoClip() {
        return getClip();
    }

    protected VideoClip findClip() {
        return getClip();
    }

    // Closing hooks. A page overrides the one it needs and calls super; each hands over to the
    // next, so all of them run when the page closes.

    protected void onEditorClosing() {
        onStopEditing();
    }

    protected void onStopEditing() {
        onCloseRequested();
    }

    protected void onCloseRequested() {
        onBeforeExit();
    }

    protected void onBeforeExit() {
        onClose();
    }

    protected void onClose() {
        onHide();
    }

    protected void onHide() {
    }

    private void close() {
        onEditorClosing();
        setActive(false);
        ((BaseActivity) getActivity()).removeFragmentAnimated(this);
    }

    /**
     * Closes the page after its edit was applied.
     */
    protected void finishEditing() {
        close();
    }

    protected void applyEdit() {
        finishEditing();
    }

    protected void closePage() {
        finishEditing();
    }

    /**
     * Called when the page's rendering of the clip has been written.
     */
    protected void onExportComplete() {
        finishEditing();
    }

    /**
     * Closes the page without applying anything.
     */
    protected void closeEditor() {
        close();
    }

    protected void cancelEditing() {
        closeEditor();
    }

    protected void cancelEdit() {
        closeEditor();
    }

    protected void cancelPage() {
        closeEditor();
    }

    /**
     * The back key on the page: leaves it without applying the edit.
     */
    protected void confirmExit() {
        closeEditor();
    }
}
