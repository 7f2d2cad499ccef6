/*
 * Wires GalleryPickerActivity's views to its fields and click methods when the activity is bound,
 * and undoes the wiring in unbind. The constructor looks up each required view by resource id
 * through ViewFinder and stores it in the activity's package-private fields. For the buttons it
 * also keeps the view locally and attaches a listener built with both this binding and the
 * activity. Each description string names the field or method that the view is for.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class GalleryPickerActivity_ViewBinding implements Unbinder {
    private GalleryPickerActivity target;
    /**
     * The button views are kept here as well as in the activity, so unbind can detach their
     * listeners after the activity fields are cleared. The cancel and done views exist only here.
     */
    private View allButtonView;
    private View videosButtonView;
    private View photosButtonView;
    private View cancelButtonView;
    private View doneButtonView;

    public GalleryPickerActivity_ViewBinding(GalleryPickerActivity galleryPickerActivity, View view) {
        this.target = galleryPickerActivity;
        galleryPickerActivity.adLayout = ViewFinder.findRequiredViewAsType(view, 2131362063, "field 'adLayout'", ViewGroup.class);
        // One view serves as both the mButtonAll field and the onClickAll trigger. The Videos and
        // Photos buttons below follow the same pattern.
        View boundView = ViewFinder.findRequiredView(view, 2131361871, "field 'mButtonAll' and method 'onClickAll'");
        galleryPickerActivity.mButtonAll = boundView;
        this.allButtonView = boundView;
        boundView.setOnClickListener(new GalleryAllListener(this, galleryPickerActivity));
        boundView = ViewFinder.findRequiredView(view, 2131361873, "field 'mButtonVideos' and method 'onClickVideos'");
        galleryPickerActivity.mButtonVideos = boundView;
        this.videosButtonView = boundView;
        boundView.setOnClickListener(new GalleryVideosListener(this, galleryPickerActivity));
        boundView = ViewFinder.findRequiredView(view, 2131361872, "field 'mButtonPhotos' and method 'onClickPhotos'");
        galleryPickerActivity.mButtonPhotos = boundView;
        this.photosButtonView = boundView;
        boundView.setOnClickListener(new GalleryPhotosListener(this, galleryPickerActivity));
        galleryPickerActivity.mGalleryGridView = ViewFinder.findRequiredViewAsType(view, 2131362080, "field 'mGalleryGridView'", GridView.class);
        // Cancel and Done have no activity field. They are bound only for their click methods.
        boundView = ViewFinder.findRequiredView(view, 2131362061, "method 'onClickCancel'");
        this.cancelButtonView = boundView;
        boundView.setOnClickListener(new GalleryCancelListener(this, galleryPickerActivity));
        boundView = ViewFinder.findRequiredView(view, 2131362062, "method 'onClickDone'");
        this.doneButtonView = boundView;
        boundView.setOnClickListener(new GalleryDoneListener(this, galleryPickerActivity));
    }

    @Override
    public void unbind() {
        GalleryPickerActivity galleryPickerActivity = this.target;
        if (galleryPickerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        galleryPickerActivity.adLayout = null;
        galleryPickerActivity.mButtonAll = null;
        galleryPickerActivity.mButtonVideos = null;
        galleryPickerActivity.mButtonPhotos = null;
        galleryPickerActivity.mGalleryGridView = null;
        // Each listener is removed before the stored view is dropped, so the views no longer hold
        // listeners that reference the activity.
        this.allButtonView.setOnClickListener(null);
        this.allButtonView = null;
        this.videosButtonView.setOnClickListener(null);
        this.videosButtonView = null;
        this.photosButtonView.setOnClickListener(null);
        this.photosButtonView = null;
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
        this.doneButtonView.setOnClickListener(null);
        this.doneButtonView = null;
    }
}
