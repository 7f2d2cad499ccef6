package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;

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

    protected void h(boolean visible) {
        setAdVisible(visible);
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

    protected void j(boolean active) {
        setActive(active);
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

    protected void qa() {
        closeEditor();
    }

    /**
     * The back key on the page: leaves it without applying the edit.
     */
    protected void confirmExit() {
        closeEditor();
    }
}
