/*
 * Connects the activity's layout to its fields and click handlers. The constructor looks up each
 * view by id through ViewFinder, where the description string names the field or method it serves,
 * and assigns it to the activity. Each clickable view gets a listener that holds this binding and
 * the activity and forwards to the matching activity method. Clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners after clearing the activity's
 * fields; unbind works once.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class ChooseStyleActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ChooseStyleActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other button fields
   * below.
   */
  private View expandVideoButtonView;

  private View filtersButtonView;

  private View themesButtonView;

  private View backToEditButtonView;

  private View shareButtonView;

  private View fullscreenDoneButtonView;

  private View titleButtonView;

  private View authorButtonView;

  private View placeButtonView;

  private View dateButtonView;

  public ChooseStyleActivity_ViewBinding(ChooseStyleActivity target, View source) {
    this.target = target;

    // Reused for each view that is both stored and given a click listener.
    View view;
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    target.settingsPanelLayout = ViewFinder.findRequiredView(source, R.id.toolbar_panel, "field 'settingsPanelLayout'");
    target.bottomPanelLayout = ViewFinder.findRequiredView(source, R.id.bottom_panel, "field 'bottomPanelLayout'");
    target.playerContainer = ViewFinder.findRequiredViewAsType(source, R.id.player, "field 'playerContainer'", ViewGroup.class);
    // The expand button is stored in the activity field and also opens fullscreen when clicked.
    view = ViewFinder.findRequiredView(source, R.id.expandVideoButton, "field 'expandVideoButton' and method 'onFullscreenClicked'");
    target.expandVideoButton = view;
    expandVideoButtonView = view;
    view.setOnClickListener(new FullscreenClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.filtersButton, "field 'filtersButton' and method 'onFiltersButtonClicked'");
    target.filtersButton = view;
    filtersButtonView = view;
    view.setOnClickListener(new FiltersButtonClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.themesButton, "field 'themesButton' and method 'onThemesButtonClicked'");
    target.themesButton = view;
    themesButtonView = view;
    view.setOnClickListener(new ThemesButtonClickListener(this, target));
    target.filtersRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.filtersRecyclerView, "field 'filtersRecyclerView'", RecyclerView.class);
    target.themesRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.themesRecyclerView, "field 'themesRecyclerView'", RecyclerView.class);
    target.fullscreenBarLayout = ViewFinder.findRequiredViewAsType(source, R.id.fullscreenBar, "field 'fullscreenBarLayout'", ViewGroup.class);
    target.fullscreenSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.fullscreenSeekBar, "field 'fullscreenSeekBar'", SeekBar.class);
    target.fullscreenTimeLeftTextView = ViewFinder.findRequiredViewAsType(source, R.id.fullscreenTimeLeftTextView, "field 'fullscreenTimeLeftTextView'", TextView.class);
    target.fullscreenTimeRightTextView = ViewFinder.findRequiredViewAsType(source, R.id.fullscreenTimeRightTextView, "field 'fullscreenTimeRightTextView'", TextView.class);
    // The remaining buttons have click handlers only and no activity field.
    view = ViewFinder.findRequiredView(source, R.id.backToEditButton, "method 'onBackToEditClicked'");
    backToEditButtonView = view;
    view.setOnClickListener(new BackToEditClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.shareButton, "method 'onShareClicked'");
    shareButtonView = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.fullscreenDoneButton, "method 'onFullscreenBarDoneClicked'");
    fullscreenDoneButtonView = view;
    view.setOnClickListener(new FullscreenDoneClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.titleButton, "method 'onTitleButtonClicked'");
    titleButtonView = view;
    view.setOnClickListener(new TitleButtonClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.authorButton, "method 'onAuthorButtonClicked'");
    authorButtonView = view;
    view.setOnClickListener(new AuthorButtonClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.placeButton, "method 'onPlaceButtonClicked'");
    placeButtonView = view;
    view.setOnClickListener(new PlaceButtonClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.dateButton, "method 'onDateButtonClicked'");
    dateButtonView = view;
    view.setOnClickListener(new DateButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    ChooseStyleActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields releases the views from the activity.
    target.rootLayout = null;
    target.settingsPanelLayout = null;
    target.bottomPanelLayout = null;
    target.playerContainer = null;
    target.expandVideoButton = null;
    target.filtersButton = null;
    target.themesButton = null;
    target.filtersRecyclerView = null;
    target.themesRecyclerView = null;
    target.fullscreenBarLayout = null;
    target.fullscreenSeekBar = null;
    target.fullscreenTimeLeftTextView = null;
    target.fullscreenTimeRightTextView = null;

    // Listeners are removed before the references are dropped, so clicks no longer reach the
    // activity.
    expandVideoButtonView.setOnClickListener(null);
    expandVideoButtonView = null;
    filtersButtonView.setOnClickListener(null);
    filtersButtonView = null;
    themesButtonView.setOnClickListener(null);
    themesButtonView = null;
    backToEditButtonView.setOnClickListener(null);
    backToEditButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    fullscreenDoneButtonView.setOnClickListener(null);
    fullscreenDoneButtonView = null;
    titleButtonView.setOnClickListener(null);
    titleButtonView = null;
    authorButtonView.setOnClickListener(null);
    authorButtonView = null;
    placeButtonView.setOnClickListener(null);
    placeButtonView = null;
    dateButtonView.setOnClickListener(null);
    dateButtonView = null;
  }
}
