/*
 * Wires the edit screen's views into EditVideoActivity. The constructor looks up each view in the
 * source layout, stores it in the matching activity field and attaches click listeners to the
 * buttons. unbind later nulls those fields and detaches every listener. The constructor runs
 * before unbind, and unbind may run only once: the second call finds the target cleared and
 * throws. Butterknife's Unbinder interface lets the activity release all these references through
 * one call.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.support.compat.R;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;

import unnamed.ViewFinder;

public class EditVideoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set in the constructor and cleared on the first unbind, which is
     * how a repeated unbind is detected.
     */
    private EditVideoActivity target;

    /**
     * Each view that gets a click listener is kept here, apart from the activity's fields, so
     * unbind can remove its listener; three of them (record new, import, fullscreen bar done) have
     * no activity field and are reachable only through these references.
     */
    private View backButtonView;
    private View settingsButtonView;
    private View fullscreenVideoButtonView;
    private View deleteButtonView;
    private View undoButtonView;
    private View addClipButtonView;
    private View nextButtonView;
    private View recordNewButtonView;
    private View importButtonView;
    private View fullscreenBarDoneView;

    public EditVideoActivity_ViewBinding(final EditVideoActivity target, View source) {
        this.target = target;

        // One local is reused for every clickable view so it can be stored in both the activity
        // field and the private field before its listener is set.
        View view;

        // Each clickable view takes three steps: store it in the activity, keep it for unbind,
        // then attach a listener built with this binding and the activity. The description string
        // names both the field and the click method it serves.
        view = ViewFinder.findRequiredView(source, 2131362014, "field 'mBackButton' and method 'onBackButtonClicked'");
        target.mBackButton = view;
        backButtonView = view;
        view.setOnClickListener(new BackClickListener(this, target));

        view = ViewFinder.findRequiredView(source, 2131362017, "field 'settingsButton' and method 'onSettingsButtonClicked'");
        target.settingsButton = view;
        settingsButtonView = view;
        view.setOnClickListener(new SettingsClickListener(this, target));

        // Views the activity only needs to reach, such as the root layout, clip list and timeline,
        // are looked up by type with no listener attached.
        target.mRootView = ViewFinder.findRequiredViewAsType(source, 2131362239, "field 'mRootView'", ConstraintLayout.class);
        target.mListClips = ViewFinder.findRequiredViewAsType(source, 2131362249, "field 'mListClips'", RecyclerView.class);
        target.videoTimelineView = ViewFinder.findRequiredViewAsType(source, 2131362012, "field 'videoTimelineView'", VideoTimelineView.class);

        view = ViewFinder.findRequiredView(source, 2131361992, "field 'fullscreenVideoButton' and method 'onFullscreenClicked'");
        target.fullscreenVideoButton = view;
        fullscreenVideoButtonView = view;
        view.setOnClickListener(new FullscreenClickListener(this, target));

        view = ViewFinder.findRequiredView(source, 2131361991, "field 'deleteButton' and method 'onDeleteClicked'");
        target.deleteButton = view;
        deleteButtonView = view;
        view.setOnClickListener(new DeleteClickListener(this, target));

        view = ViewFinder.findRequiredView(source, 2131362008, "field 'undoButton' and method 'onUndoClicked'");
        target.undoButton = view;
        undoButtonView = view;
        view.setOnClickListener(new UndoClickListener(this, target));

        view = ViewFinder.findRequiredView(source, 2131361982, "field 'addClipButton' and method 'onAddVideoClipClicked'");
        target.addClipButton = view;
        addClipButtonView = view;
        view.setOnClickListener(new AddClipClickListener(this, target));

        target.timelinePositionTextView = ViewFinder.findRequiredViewAsType(source, R.id.italic, "field 'timelinePositionTextView'", TextView.class);
        target.fullscreenBarLayout = ViewFinder.findRequiredViewAsType(source, 2131362058, "field 'fullscreenBarLayout'", ViewGroup.class);
        target.fullscreenSeekBar = ViewFinder.findRequiredViewAsType(source, 2131362057, "field 'fullscreenSeekBar'", SeekBar.class);
        target.fullscreenTimeLeftTextView = ViewFinder.findRequiredViewAsType(source, 2131362059, "field 'fullscreenTimeLeftTextView'", TextView.class);
        target.fullscreenTimeRightTextView = ViewFinder.findRequiredViewAsType(source, 2131362060, "field 'fullscreenTimeRightTextView'", TextView.class);
        target.playerContainer = ViewFinder.findRequiredViewAsType(source, 2131362009, "field 'playerContainer'", TouchableFrameLayout.class);
        target.toolbarBackgroundView = ViewFinder.findRequiredView(source, 2131362005, "field 'toolbarBackgroundView'");
        target.toolbarBlockDotsView = ViewFinder.findRequiredViewAsType(source, R.id.info, "field 'toolbarBlockDotsView'", ToolbarBlockDotsView.class);
        target.mEditItemsRecyclerView = ViewFinder.findRequiredViewAsType(source, 2131362245, "field 'mEditItemsRecyclerView'", RecyclerView.class);
        target.mBottomContainer = ViewFinder.findRequiredViewAsType(source, 2131362128, "field 'mBottomContainer'", ViewGroup.class);

        view = ViewFinder.findRequiredView(source, 2131362016, "field 'nextButton' and method 'onNextButtonClicked'");
        target.nextButton = view;
        nextButtonView = view;
        view.setOnClickListener(new NextClickListener(this, target));

        target.topBar = ViewFinder.findRequiredViewAsType(source, 2131362015, "field 'topBar'", ViewGroup.class);
        target.topBarTitle = ViewFinder.findRequiredViewAsType(source, 2131362018, "field 'topBarTitle'", TextView.class);
        target.topBarArrow = ViewFinder.findRequiredViewAsType(source, 2131362013, "field 'topBarArrow'", ImageView.class);
        target.welcomeLayout = ViewFinder.findRequiredView(source, android.support.graphics.drawable.animated.R.id.left, "field 'welcomeLayout'");
        // From here on the views are bound only for their click methods: nothing is stored in the
        // activity, so the description names just the method.
        view = ViewFinder.findRequiredView(source, 2131362022, "method 'onRecordNewClicked'");
        recordNewButtonView = view;
        view.setOnClickListener(new RecordNewClickListener(this, target));

        view = ViewFinder.findRequiredView(source, 2131362019, "method 'onImportClipClicked'");
        importButtonView = view;
        view.setOnClickListener(new ImportClickListener(this, target));

        view = ViewFinder.findRequiredView(source, 2131362056, "method 'onFullscreenBarDoneClicked'");
        fullscreenBarDoneView = view;
        view.setOnClickListener(new DoneClickListener(this, target));
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared first, so the rest of the method
        // works on the local while any later unbind call sees null and throws.
        EditVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field the constructor set on the activity goes back to null, including views
        // that also carry listeners, so the activity holds no bound view after unbinding.
        target.mRootView = null;
        target.mListClips = null;
        target.welcomeLayout = null;
        target.playerContainer = null;
        target.videoTimelineView = null;
        target.topBar = null;
        target.mBackButton = null;
        target.topBarTitle = null;
        target.topBarArrow = null;
        target.nextButton = null;
        target.settingsButton = null;
        target.timelinePositionTextView = null;
        target.deleteButton = null;
        target.undoButton = null;
        target.fullscreenVideoButton = null;
        target.addClipButton = null;
        target.fullscreenBarLayout = null;
        target.fullscreenSeekBar = null;
        target.fullscreenTimeLeftTextView = null;
        target.fullscreenTimeRightTextView = null;
        target.toolbarBlockDotsView = null;
        target.mEditItemsRecyclerView = null;
        target.mBottomContainer = null;
        target.toolbarBackgroundView = null;

        // Listeners are removed from the privately kept views and then those references are
        // dropped; this also covers the three views with no activity field, whose listeners were
        // constructed with this binding and the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        settingsButtonView.setOnClickListener(null);
        settingsButtonView = null;
        fullscreenVideoButtonView.setOnClickListener(null);
        fullscreenVideoButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        undoButtonView.setOnClickListener(null);
        undoButtonView = null;
        addClipButtonView.setOnClickListener(null);
        addClipButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        recordNewButtonView.setOnClickListener(null);
        recordNewButtonView = null;
        importButtonView.setOnClickListener(null);
        importButtonView = null;
        fullscreenBarDoneView.setOnClickListener(null);
        fullscreenBarDoneView = null;
    }
}
