/*
 * Lets the user choose videos and photos from the device gallery and returns the chosen clip ids
 * to the caller. A GalleryPresenter owns the media list and the selection, and it calls back into
 * this activity through loadItems, applyFilter, the dialog methods and finishWithResult. Grid taps
 * toggle selection through the presenter and update the tapped cell's badge directly. The
 * presenter is attached in onCreate, is told to refresh in onResume only while permissions are
 * held, and is detached in onDestroy.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen.ActionMain;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.MediaListAdapter;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryPresenter;
import unnamed.Logger;
import unnamed.MediaItem;
import unnamed.Permissions;

public class GalleryPickerActivity extends BaseActivity {
    ViewGroup adLayout;
    View mButtonAll;
    View mButtonPhotos;
    View mButtonVideos;
    GridView mGalleryGridView;
    /**
     * Stays null until the presenter delivers the first list through loadItems, and several
     * methods check it for that reason.
     */
    private MediaListAdapter adapter;
    private GalleryPresenter presenter;

    /**
     * Despite its name, this only redraws the grid when an adapter exists, and it shows no dialog.
     */
    public void getProgressDialog() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows an options dialog with a string resource title, using the third argument true and no
     * listener.
     */
    public void showProgressDialog() {
        DialogHelper.createDialogWithOptions(this, getString(2131755270), true, null);
    }

    public void showErrorDialog() {
        DialogHelper.createDialogWithMessageRes(this, 2131755278, null);
    }

    public void showConfirmDialog() {
        // Two-button dialog whose button handling lives in GalleryPickerDialogListener.
        DialogHelper.createDialogWithButtonsRes(this, 2131755532, 2131755313, new GalleryPickerDialogListener(this));
    }

    /**
     * The All, Videos and Photos buttons only ask the presenter to filter, and the presenter
     * answers through applyFilter.
     */
    void onClickAll() {
        this.presenter.showItemsOfType(MediaItem.MediaType.ALL);
    }

    void onClickVideos() {
        this.presenter.showItemsOfType(MediaItem.MediaType.VIDEOS);
    }

    void onClickPhotos() {
        this.presenter.showItemsOfType(MediaItem.MediaType.PHOTOS);
    }

    void onClickCancel() {
        navigateBack();
    }

    /**
     * Submitting before any items have loaded does nothing, so the presenter is never asked to
     * submit an empty, unloaded selection.
     */
    void onClickDone() {
        if (this.adapter != null) {
            this.presenter.submitSelection();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen album ad is requested before the layout is set.
        ActionMain.runFullAdsAlbum(this);
        setContentView(com.midavik.video.videoeditor.starvlog.vlogstar.R.layout.activity_gallery_picker);
        // Fills the view fields and click handlers through GalleryPickerActivity_ViewBinding, so
        // every later step can use mGalleryGridView and the filter buttons.
        ButterKnife.bind(this);
        Logger.info("Open Gallery Picker page");
        this.presenter = new GalleryPresenter();
        this.presenter.attachView(this);
        // The caller's clip position is passed on, and -1 stands for an intent without the
        // "clip_pos" extra.
        this.presenter.initialize(getIntent().getIntExtra("clip_pos", -1));
        // Taps before the adapter exists are ignored. Otherwise the presenter toggles the item
        // first, so the badge reads the updated selected state.
        this.mGalleryGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (this.adapter != null) {
                MediaItem mediaItem = (MediaItem) this.adapter.getItem(position);
                this.presenter.toggleItem(mediaItem);
                this.updateSelectionBadge(mediaItem, view);
            }
        });
    }

    /**
     * Each call replaces the adapter, so the grid is rebuilt and any earlier adapter reference is
     * dropped.
     */
    public void loadItems(List<MediaItem> items) {
        this.adapter = new MediaListAdapter(this, items);
        this.mGalleryGridView.setAdapter(this.adapter);
    }

    /**
     * All three buttons are cleared first, so that exactly the button matching the chosen type
     * ends up activated. Nothing changes at all until loadItems has created an adapter.
     */
    public void applyFilter(MediaItem.MediaType type, List<MediaItem> items) {
        if (this.adapter != null) {
            this.adapter.setItems(items);
            this.mButtonVideos.setActivated(false);
            this.mButtonPhotos.setActivated(false);
            this.mButtonAll.setActivated(false);
            switch (type) {
                case VIDEOS:
                    this.mButtonVideos.setActivated(true);
                    break;
                case PHOTOS:
                    this.mButtonPhotos.setActivated(true);
                    break;
                case ALL:
                    this.mButtonAll.setActivated(true);
                    break;
                default:
                    break;
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns RESULT_OK (-1) with a nested bundle that holds the selected clip ids and a flag
     * saying whether photos were picked, then closes.
     */
    public void finishWithResult(ArrayList<Integer> clipIds, boolean hasPhotos) {
        Intent intent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putIntegerArrayList("videoshop_gallery_videos", clipIds);
        resultBundle.putBoolean("videoshop_gallery_photos", hasPhotos);
        intent.putExtra("videoshop_gallery_bundle", resultBundle);
        setResult(-1, intent);
        finish();
    }

    private void updateSelectionBadge(MediaItem mediaItem, View view) {
        // The badge is a child view of the cell, found by resource id. It is shown for a selected
        // item and removed from layout otherwise.
        view.findViewById(2131362050).setVisibility(mediaItem.isSelected() ? View.VISIBLE : View.GONE);
    }

    protected void onResume() {
        super.onResume();
        // Permissions can be revoked while the activity is in the background, so they are checked
        // again on every resume and the screen closes without them.
        if (!Permissions.hasPermissions(this)) {
            finish();
        } else {
            this.presenter.notifyLoaded();
        }
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed activity.
        this.presenter.detachView();
    }
}
