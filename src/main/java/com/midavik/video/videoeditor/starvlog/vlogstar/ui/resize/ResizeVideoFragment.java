/*
 * A page for cropping the active project's clip and choosing its letterbox colour. onCreateView
 * binds the views and creates a ResizeColorPresenter. When the player is ready, the presenter
 * loads the project and calls back into showVideo, which posts CropStateRunnable to size the crop
 * view and restore its zoom. Touch moves update the offset fields through CropTouchListener, and
 * colour taps go through ColorItemClickListener. Done is disabled until one of these happens. Done
 * passes the current zoom and stored offsets to the presenter, which either closes the page or
 * shows progress until onSaveFinished.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.ClipColorsAdapter;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogUtils;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.TouchImageView;

import unnamed.ColorPalette;
import unnamed.EditFragment;
import unnamed.Logger;
import unnamed.ThumbnailLoader;
import unnamed.VideoOrientation;

/**
 * Crop the loaded video clip and select its letterbox color
 */
public class ResizeVideoFragment extends EditFragment implements ResizeView {

    // When crop view has border
    private static final int ASPECT_CROP_BORDER = 0;
    /**
     * These view fields are set and cleared by ResizeVideoFragment_ViewBinding; they are null
     * after onDestroyView.
     */
    ViewGroup mRootView;
    TouchImageView mCropView;
    View placeholderTouchView;
    View borderView;
    RecyclerView mLetterboxRecyclerView;
    /**
     * Disabled in onActivityCreated; enabled again by a crop move or a colour pick.
     */
    View doneButton;
    private ProgressDialog progressDialog;
    /**
     * The last scroll position seen by CropTouchListener, used to skip moves that did not change
     * it.
     */
    private float scrollX;
    private float scrollY;
    private float cropZoom;
    /**
     * Offsets in the clip's -1..1 range, written only by CropTouchListener. They stay 0 until the
     * first real move, so pressing Done after only a colour pick saves a zero offset.
     */
    private float cropOffsetX;
    private float cropOffsetY;
    private Unbinder unbinder;
    ResizeVideoPresenter presenter;

    /**
     * If there is no active project, the error is logged and the page is cancelled without calling
     * the presenter.
     */
    private void loadActiveProject() {
        VideoProject project = VideoProjectScope.getInstance().getActiveProject(getActivity());
        if (null == project) {
            Logger.error(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            cancelPage();
            return;
        }
        VideoClip clip = getClip();
        presenter.load(project, clip);
    }

    /**
     * A horizontal list with a fixed size. It is set up from onTitleReady, which the presenter
     * calls during load.
     */
    private void setupLetterboxRecycler() {
        if (mLetterboxRecyclerView != null) {
            mLetterboxRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mLetterboxRecyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * The zoom is read from the view at the moment of the click, while the offsets come from the
     * last handled move.
     */
    private void applyCrop() {
        final float zoom = mCropView.getCurrentZoom();
        this.cropZoom = zoom;

        presenter.saveCrop(zoom, cropOffsetX, cropOffsetY, getActivity(),
                VideoOrientation.getInstance());
    }

    /**
     * Instance state is not retained. The project index is stored through the base class helper.
     */
    public static ResizeVideoFragment newInstance(int projectIndex) {
        ResizeVideoFragment fragment = new ResizeVideoFragment();
        fragment.setRetainInstance(false);
        setProjectIndex(fragment, projectIndex);
        return fragment;
    }

    public void dismissPage() {
        closePage();
    }

    /**
     * Reload failures are printed and ignored, so the page still closes after the background save.
     */
    public void onSaveFinished() {
        if (videoPlayerView != null) {
            try {
                videoPlayerView.reload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismissPage();
    }

    /**
     * The touch listener is cleared before unbind, because unbind sets mCropView to null. The
     * presenter is detached last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCropView.setOnTouchImageViewListener(null);
        unbinder.unbind(); // Will unset all butter knife bindings
        presenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStop();
    }

    /**
     * Expects setColorList to have already installed a ClipColorsAdapter, because the adapter is
     * cast without a check.
     */
    public void selectColor(int position) {
        if (mLetterboxRecyclerView != null) {
            mLetterboxRecyclerView.scrollToPosition(position);
            ((ClipColorsAdapter) mLetterboxRecyclerView.getAdapter()).setSelectedPosition(position);
        }
    }

    /**
     * The argument is passed straight to the view's setBackgroundColor.
     */
    public void setCropBackgroundColor(int position) {
        mCropView.setBackgroundColor(position);
    }

    /**
     * Each show creates a new dialog and replaces the stored one. Hiding skips the dismiss when
     * the activity is gone or already destroyed.
     */
    public void showProgress(boolean show) {
        if (show) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), R.string.share_please_wait);
        } else {
            if (progressDialog != null && getActivity() != null &&
                    !getActivity().isDestroyed()) {
                progressDialog.dismiss();
            }
        }
    }

    public void onClickCancel() {
        cancelPage();
    }

    /**
     * Saving either closes the page directly or shows progress until onSaveFinished.
     */
    public void onClickDone() {
        applyCrop();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.edit_background_select);
    }

    @Override
    protected void onClose() {
        if (videoPlayerView != null) {
            videoPlayerView.onPageClosed();
        }
        super.onClose();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("Resize video page");
        // Starts disabled, so Done cannot save until the user changes something.
        doneButton.setEnabled(false);
    }

    /**
     * The title string is not used; this callback only sets up the colour list.
     */
    public void onTitleReady(String title) {
        setupLetterboxRecycler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_resize_view, container, false);
        // The returned Unbinder clears the view fields and click listeners in onDestroyView.
        this.unbinder = ButterKnife.bind(this, rootView);
        this.presenter = new ResizeColorPresenter(this);
        // The presenter is created fresh for each view, and later calls such as showVideo reach
        // this fragment through the view attached here.
        this.presenter.attach(this);

        return rootView;
    }

    @Override
    protected void onPlayerReady(VideoPlayerView player) {
        // Loading waits for the base class to report that the player is ready.
        loadActiveProject();
    }

    /**
     * A new adapter is built on each call, so any earlier highlight is lost until selectColor runs
     * again.
     */
    public void setColorList(ColorPalette colors) {
        ClipColorsAdapter adapter = new ClipColorsAdapter(
                colors, new ColorItemClickListener(this));
        if (mLetterboxRecyclerView != null) {
            mLetterboxRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showVideo(String thumbnailFile, final VideoOrientation.Orientation ratio, final boolean fromRestore,
                          final float minZoom, final float maxZoom, final int rotationAngle, final boolean flipped,
                          final float zoom, final float offsetX, final float offsetY) {

        // Make sure nothing is visible
        mCropView.setVisibility(View.INVISIBLE);
        // Starts from black; ResizeColorPresenter then applies the project's colour after this
        // call returns.
        setCropBackgroundColor(Color.BLACK);

        // A failed thumbnail load only shows a toast; zoom limits and the touch listener are still
        // set up.
        boolean loaded = ThumbnailLoader.load(thumbnailFile, mCropView, rotationAngle, flipped);
        if (!loaded) {
            DialogUtils.showLongToast(getActivity(), R.string.error_cannot_load_preview);
        }

        mCropView.setMinZoom(minZoom);
        mCropView.setMaxZoom(maxZoom);
        mCropView.setOnTouchImageViewListener(new CropTouchListener());

        // Update state on the next frame
        mRootView.post(new CropStateRunnable(this, fromRestore, ratio, zoom, offsetX, offsetY));
    }

    /**
     * Sizes the crop view inside the placeholder's area. The fromRestore flag or a SQUARE ratio
     * gives a square sized by the shorter side. LANDSCAPE and other ratios use the larger side
     * divided by 1.7777778, capped by the available width or height.
     */
    void layoutCropView(boolean fromRestore, VideoOrientation.Orientation ratio) {
        final int availableWidth = placeholderTouchView.getWidth();
        final int availableHeight = placeholderTouchView.getHeight();

        // Use full width / height to fill while keeping desired shape
        final int availableSize = Math.max(availableWidth, availableHeight);
        // For example, a 1080x1200 area gives availableSize 1200 and height 675.
        final int height = (int) (availableSize / 1.7777778f);

        int cropWidth, cropHeight;
        if (fromRestore || ratio == VideoOrientation.Orientation.SQUARE) {
            // Square sized by the smaller side
            cropHeight = cropWidth = availableWidth < availableHeight ? availableWidth : availableHeight;
        } else if (ratio == VideoOrientation.Orientation.LANDSCAPE) {
            // With 1080x1200, availableSize 1200 is greater than the width, so the crop is 1080
            // wide and 607 high.
            cropWidth = availableSize > availableWidth ? availableWidth : availableSize;
            cropHeight = availableSize > availableWidth ? (int) (availableWidth / 1.7777778f) : height;
        } else {
            // With 1080x1200, availableSize 1200 is not greater than the height, so the crop is
            // 675 wide and 1200 high. With 1080x600, it becomes 337 by 600.
            cropWidth = availableSize > availableHeight ? (int) (availableHeight / 1.7777778f) : height;
            cropHeight = availableSize > availableHeight ? availableHeight : availableSize;
        }

        // ASPECT_CROP_BORDER is 0, so the crop view gets exactly the computed size.
        mCropView.getLayoutParams().width = cropWidth - ASPECT_CROP_BORDER;
        mCropView.getLayoutParams().height = cropHeight - ASPECT_CROP_BORDER;
        mCropView.requestLayout();
        mCropView.setVisibility(View.VISIBLE);
        borderView.setVisibility(View.VISIBLE);
    }


    // Convert offset coordinate to touch view:
    // top-left = (0,0) bottom-right (1,1)
    float toOffsetCoordinate(float coordinate) {
        // Maps a clip X offset in -1..1 back to a 0..1 scroll position. For example, -0.5 becomes
        // 0.75, which undoes CropTouchListener's X mapping.
        return 0.5f - coordinate / 2f;
    }

    // Invert for clip initialization
    float toCoordinate(float offset) {
        // Maps a clip Y offset back to a scroll position. For example, 0.5 becomes 0.75, which
        // undoes the Y mapping that doubles without flipping the sign.
        return offset / 2 + 0.5f;
    }

    /**
     * Tracks crop-view drags and zooms, and turns the scroll position into the offsets that
     * applyCrop saves.
     */
    private class CropTouchListener implements TouchImageView.OnTouchImageViewListener {
        @Override
        public void onMove() {
            // Enable when user changes anything
            if (!doneButton.isEnabled()) {
                doneButton.setEnabled(true);
            }

            // Done is enabled even when the position has not changed. Only the offset update is
            // skipped for repeated positions.
            PointF scrollPosition = mCropView.getScrollPosition();
            if (scrollX == scrollPosition.x && scrollY == scrollPosition.y) {
                return;
            }

            scrollX = scrollPosition.x;
            scrollY = scrollPosition.y;

            cropZoom = mCropView.getCurrentZoom();
            // The zoom is recorded only when the scroll position changes.
            presenter.onZoomChanged(mCropView.getCurrentZoom());

            // Map to clip offset zoom: range is (-1, 1)
            float offsetX = scrollPosition.x - 0.5f;
            float offsetY = scrollPosition.y - 0.5f;
            // X is flipped and Y is not. For example, a scroll of (0.75, 0.25) gives cropOffsetX
            // -0.5 and cropOffsetY -0.5. Values within 0.01 of zero are then clamped, so a scroll
            // X of 0.503 gives -0.006, which becomes 0.
            cropOffsetX = offsetX * -1f * 2f;
            cropOffsetY = offsetY * 2f;

            // Avoid rounding errors - set 0 offset at 1% range
            cropOffsetX = Math.abs(cropOffsetX) < 0.01 ?
                    0f : cropOffsetX;
            cropOffsetY = (Math.abs(cropOffsetY) < 0.01 ?
                    0f : cropOffsetY);

            Logger.debug("x: " + scrollPosition.x + " y: " + scrollPosition.y);
            Logger.debug("Crop Scale: " + cropZoom);
            Logger.debug("Crop Offset: " + cropOffsetX + " " + cropOffsetY);
        }
    }
}
