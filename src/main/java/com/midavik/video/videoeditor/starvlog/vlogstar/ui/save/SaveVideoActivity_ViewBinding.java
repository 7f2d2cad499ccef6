/*
 * Connects SaveVideoActivity's view fields to the views of its layout, and wires the back, close
 * and save buttons to debounced listeners that call the activity's handlers. The constructor does
 * every lookup at once. unbind reverses it by clearing the fields and listeners, and it may run
 * only once per binding.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class SaveVideoActivity_ViewBinding implements Unbinder {
  private SaveVideoActivity target;

  private View titleBackButtonView;

  private View titleCloseView;

  private View gallerySaveView;

  public SaveVideoActivity_ViewBinding(final SaveVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup searches source by id and casts to the field's type; the string names
    // the field being filled.
    target.resolutionOptions = ViewFinder.findRequiredViewAsType(source, R.id.resolution_options, "field 'resolutionOptions'", CollapsableListView.class);
    target.frameRateOptions = ViewFinder.findRequiredViewAsType(source, R.id.frame_rate_options, "field 'frameRateOptions'", CollapsableListView.class);
    target.storyCutOptions = ViewFinder.findRequiredViewAsType(source, R.id.story_cut_options, "field 'storyCutOptions'", CollapsableListView.class);
    target.removeWatermarkList = ViewFinder.findRequiredViewAsType(source, R.id.remove_watermark_list, "field 'removeWatermarkList'", CollapsableListView.class);
    target.appsGrid = ViewFinder.findRequiredViewAsType(source, R.id.share_targets_grid, "field 'appsGrid'", ExpandableHeightGridView.class);
    target.mainContainer = ViewFinder.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ScrollView.class);
    target.settingsContainer = ViewFinder.findRequiredViewAsType(source, R.id.settings_container, "field 'settingsContainer'", ScrollView.class);
    target.settingsLinkList = ViewFinder.findRequiredViewAsType(source, R.id.settings_link_list, "field 'settingsLinkList'", CollapsableListView.class);
    target.pageTitle = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'pageTitle'", TextView.class);
    // Clickable views are looked up, cast and also kept in this binding, so unbind can remove
    // their listeners.
    view = ViewFinder.findRequiredView(source, R.id.button_settings_back, "field 'titleBackButton' and method 'onSettingsBackCLick'");
    target.titleBackButton = ViewFinder.castView(view, R.id.button_settings_back, "field 'titleBackButton'", ImageView.class);
    titleBackButtonView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.button_cancel, "field 'titleCloseButton' and method 'onClickCancel'");
    target.titleCloseButton = ViewFinder.castView(view, R.id.button_cancel, "field 'titleCloseButton'", ImageView.class);
    titleCloseView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.button_save, "field 'gallerySaveButton' and method 'onSaveGalleryCLick'");
    // The save button is kept as a plain View, so no cast is needed.
    target.gallerySaveButton = view;
    gallerySaveView = view;
    view.setOnClickListener(new SaveGalleryClickListener(this, target));
  }

  @Override
  public void unbind() {
    SaveVideoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding stops referring to the activity as soon
    // as unbind begins.
    this.target = null;

    target.resolutionOptions = null;
    target.frameRateOptions = null;
    target.storyCutOptions = null;
    target.removeWatermarkList = null;
    target.appsGrid = null;
    target.mainContainer = null;
    target.settingsContainer = null;
    target.settingsLinkList = null;
    target.pageTitle = null;
    target.titleBackButton = null;
    target.titleCloseButton = null;
    target.gallerySaveButton = null;

    // Removing the listeners drops the references they hold to the activity.
    titleBackButtonView.setOnClickListener(null);
    titleBackButtonView = null;
    titleCloseView.setOnClickListener(null);
    titleCloseView = null;
    gallerySaveView.setOnClickListener(null);
    gallerySaveView = null;
  }
}
