/*
 * Lets the user pan and zoom a photo or video inside a fixed frame, and saves the result as a zoom
 * level plus two normalised offsets. onCreate hands the intent extras to the presenter. showVideo,
 * a ResizeView callback, then loads the picture into the touchable crop view, restores a saved
 * zoom and centre, and posts helper runnables to the root view. While the user drags,
 * ScrollStateListener turns the crop view's scroll centre into offsetX and offsetY. For video,
 * updateVideoTransform mirrors the crop zoom onto the texture view. Done passes the zoom and
 * offsets to the presenter's saveCrop.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize.CropVideoPresenter;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize.ResizeVideoPresenter;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize.ResizeView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.TouchImageView;

import unnamed.BitmapLoader;
import unnamed.FeatureGate;
import unnamed.Logger;
import unnamed.MediaPlayerWrapper;
import unnamed.ScaleUtil;
import unnamed.VideoOrientation;

public class CropVideoActivity extends BaseActivity implements ResizeView {
   private ResizeVideoPresenter cropController;
   ViewGroup mRootView;
   TouchImageView mCropView;
   RecyclerView mLetterboxRecyclerView;
   View mVideoLayout;
   TextureView mVideoView;
   View mPlayButton;
   ViewGroup mTopAdLayout;
   private View fitButton;
   private MediaPlayerWrapper player;
   /**
    * updateVideoTransform passes videoSize[0] and videoSize[1] to ScaleUtil along with the texture
    * view's width and height, so this must be set before that runs.
    */
   private int[] videoSize;
   private float zoomScale;
   /**
    * Holds the last crop-view centre seen, written by updateVideoTransform and onMove. onMove
    * compares against it to tell a real pan from a touch that left the centre unchanged.
    */
   private float scrollX;
   private float scrollY;
   /**
    * Normalised crop offsets: the saved ones, then those ScrollStateListener writes. 0 means
    * centred; the centre (0.75, 0.25) gives offsetX -0.5 and offsetY -0.5.
    */
   private float offsetX;
   private float offsetY;

   private void resetCrop() {
      this.mCropView.resetZoom();
      this.setCropMode(true);
   }

   private void pausePlayer() {
      if (this.player != null) {
         this.player.pause();
         // The play button reappears whenever playback is paused, so the user can start it again.
         this.mPlayButton.setVisibility(View.VISIBLE);
      }

   }

   private void rewindPlayer() {
      this.pausePlayer();
      // Callers must ensure player is not null, since pausePlayer tolerates null but this seekTo
      // does not. setCropMode checks before calling.
      this.player.seekTo(0);
   }

   /**
    * The zoom is re-read from the view here, because the listener only refreshes zoomScale when
    * the centre moves. The offsets are the saved ones or the last values the listener stored.
    */
   private void applyCrop() {
      this.pausePlayer();
      this.zoomScale = this.mCropView.getCurrentZoom();
      this.cropController.saveCrop(this.zoomScale, this.offsetX, this.offsetY, this, VideoOrientation.getInstance());
   }

   public void onClickCancel() {
      this.navigateBack();
   }

   public void onClickDone() {
      this.applyCrop();
   }

   public void onClickFitButton(View view) {
      // Only one fit button is active at a time: the previous one is cleared before the tapped one
      // is activated and remembered.
      if (this.fitButton != null) {
         this.fitButton.setActivated(false);
      }

      view.setActivated(true);
      switch(view.getId()) {
      case R.id.crop_video_button_reset:
         this.resetCrop();
         break;
      case R.id.crop_video_button_cover:
         this.setCropMode(false);
         // Cover mode caps the zoom at 1, so a frame zoomed in further is pulled back to 1, and a
         // lower zoom is kept.
         if (this.mCropView.getCurrentZoom() > 1.0F) {
            this.mCropView.setZoom(1.0F);
         }
         break;
      case R.id.crop_video_button_no_crop:
         this.setCropMode(false);
      }

      this.fitButton = view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Missing extras fall back to page type 1, share type 0, video id 0 and clip id -1, and
      // filesource is null when absent.
      int pageType = this.getIntent().getIntExtra("crop_page_type", 1);
      int shareType = this.getIntent().getIntExtra("share_type", 0);
      int video_id = this.getIntent().getIntExtra("video_id", 0);
      int clip_id = this.getIntent().getIntExtra("clip_id", -1);
      String filesource = this.getIntent().getStringExtra("filesource");
      this.setContentView(R.layout.activity_crop_video);
      // Binding must follow setContentView so the views exist. The presenter is then attached so
      // it holds this view before initialize starts.
      ButterKnife.bind(this);
      this.cropController = new CropVideoPresenter();
      this.cropController.attach(this);
      this.showMessageResource(R.string.crop_progress_text);
      this.cropController.getDatabase(this);
      this.cropController.initialize(this, pageType, shareType, video_id, clip_id, filesource);
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.cropController.onStop();
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void finish() {
      if (this.player != null) {
         this.player.release();
      }

      super.finish();
   }

   public void setCropBackground(int color) {
      this.mCropView.setBackgroundColor(color);
   }

   // Lets the helper classes posted from this activity reach the private layout method.
   static void applyCropLayout(CropVideoActivity activity, boolean isVideo, VideoOrientation.Orientation videoOrientation) {
      activity.layoutCropView(isVideo, videoOrientation);
   }

   private void setCropMode(boolean isCroppingVideo) {
      if (isCroppingVideo) {
         // Alpha 0 hides the image but, unlike GONE, keeps it laid out and receiving touches, so
         // pans and zooms still reach it in video mode.
         this.mCropView.setAlpha(0.0F);
         this.mVideoLayout.setVisibility(View.VISIBLE);
         this.mPlayButton.setVisibility(View.VISIBLE);
         this.mRootView.post(new CropVideoUpdateRunnable(this));
      } else {
         if (this.player != null) {
            if (this.player.isPlaying()) {
               this.player.pause();
            }

            // Rewinds only when the video was on screen, so leaving video mode resets playback to
            // the start.
            if (this.mVideoLayout.getVisibility() == View.VISIBLE) {
               this.rewindPlayer();
            }
         }

         this.mVideoLayout.setVisibility(View.GONE);
         this.mCropView.setAlpha(1.0F);
      }

   }

   @Override
   public void showVideo(String path, VideoOrientation.Orientation videoOrientation, boolean fitScreen, float minZoom, float maxZoom, int rotation, boolean flipHorizontal, float currentZoom, float zoomGapX, float zoomGapY) {
      this.mCropView.setVisibility(View.INVISIBLE);
      this.setCropBackground(-16777216);
      // A failed load only shows a toast, and the zoom limits and listeners below are still set
      // up.
      if (!BitmapLoader.load(path, this.mCropView, rotation, flipHorizontal)) {
         DialogHelper.showLongToast(this, R.string.crop_photo_error);
      }

      this.mCropView.setMinZoom(minZoom);
      this.mCropView.setMaxZoom(maxZoom);
      if (fitScreen) {
         this.mCropView.fitToScreen();
      } else {
         // Saved offsets are turned back into a scroll centre. For example, offsetX 0.4 and
         // offsetY 0.4 give centre (0.3, 0.7).
         this.mCropView.setZoom(currentZoom, this.toCenteredOffset(zoomGapX), this.fromCenteredOffset(zoomGapY));
         // Done saves these until the crop is moved, so they start as the saved ones.
         this.offsetX = zoomGapX;
         this.offsetY = zoomGapY;
      }

      this.mCropView.setOnTouchImageViewListener(new ScrollStateListener());
      this.mRootView.post(new CropVideoShowRunnable(this, fitScreen, videoOrientation));
      if (fitScreen) {
         this.mCropView.addOnLayoutChangeListener(new CropLayoutChangeListener(this));
      }

   }

   private void layoutCropView(boolean isVideo, VideoOrientation.Orientation videoOrientation) {
      int padding = this.getResources().getDimensionPixelSize(R.dimen._12sdp);
      Point point = new Point();
      this.getWindowManager().getDefaultDisplay().getSize(point);
      // Frame width is the screen width minus padding on both sides, and 1.7777778 is 16:9. A 1080
      // px screen with 36 px padding gives width 1008 and height 567.
      int width = point.x - padding * 2;
      float aspectRatio = 1.7777778F;
      int height = (int)((float)width / aspectRatio);
      int cropWidth;
      int cropHeight;
      // Video always gets a square frame, 1008 by 1008 in that example. Images get landscape 1008
      // by 567 or, for portrait, the swapped 567 by 1008.
      if (isVideo || videoOrientation == VideoOrientation.Orientation.SQUARE) {
         cropWidth = width;
         cropHeight = width;
      } else if (videoOrientation == VideoOrientation.Orientation.LANDSCAPE) {
         cropWidth = width;
         cropHeight = height;
      } else {
         cropWidth = height;
         cropHeight = width;
      }

      // A further 5 dp, converted to pixels, is taken from both width and height, and the texture
      // view gets exactly the crop view's size.
      padding = FeatureGate.dpToPx(5.0F);
      cropWidth -= padding;
      this.mCropView.getLayoutParams().width = cropWidth;
      cropHeight -= padding;
      this.mCropView.getLayoutParams().height = cropHeight;
      this.mCropView.requestLayout();
      if (isVideo) {
         this.mVideoView.getLayoutParams().width = cropWidth;
         this.mVideoView.getLayoutParams().height = cropHeight;
         this.mVideoView.requestLayout();
      }

   }

   private float toCenteredOffset(float offset) {
      // This inverts the offsetX formula in onMove and maps a saved horizontal offset back to a
      // scroll centre, so 0 gives 0.5 and 1 gives 0.
      return 0.5F - offset / 2.0F;
   }

   private float fromCenteredOffset(float offset) {
      return offset / 2.0F + 0.5F;
   }

   final void updateVideoTransform() {
      // The base scale from ScaleUtil is multiplied by the crop zoom, so the video follows the
      // image view's zoom.
      float[] videoScale = ScaleUtil.calculateScale(this.videoSize[0], this.videoSize[1], this.mVideoView.getWidth(), this.mVideoView.getHeight());
      this.mVideoView.setScaleX(videoScale[0] * this.mCropView.getCurrentZoom());
      this.mVideoView.setScaleY(videoScale[1] * this.mCropView.getCurrentZoom());
      PointF center = this.mCropView.getScrollPosition();
      // Storing the centre here makes the next onMove with an unchanged centre take the pause-only
      // path.
      this.scrollX = center.x;
      this.scrollY = center.y;
   }

   private class ScrollStateListener implements TouchImageView.OnTouchImageViewListener {
      private ScrollStateListener() {
      }

      @Override
      public void onMove() {
         PointF center = CropVideoActivity.this.mCropView.getScrollPosition();
         // An unchanged centre counts as no pan: playing video is paused, and the offsets and zoom
         // keep their earlier values.
         if (CropVideoActivity.this.scrollX == center.x && CropVideoActivity.this.scrollY == center.y) {
            if (CropVideoActivity.this.player != null && CropVideoActivity.this.player.isPlaying()) {
               CropVideoActivity.this.pausePlayer();
            }
            return;
         }

         CropVideoActivity.this.scrollX = center.x;
         CropVideoActivity.this.scrollY = center.y;
         CropVideoActivity.this.zoomScale = CropVideoActivity.this.mCropView.getCurrentZoom();
         CropVideoActivity.this.cropController.onZoomChanged(CropVideoActivity.this.mCropView.getCurrentZoom());
         float shiftX = center.x - 0.5F;
         float shiftY = center.y - 0.5F;
         CropVideoActivity.this.offsetX = shiftX * -1.0F * 2.0F;
         CropVideoActivity.this.offsetY = shiftY * 2.0F;
         // Values within 0.01 of zero snap to 0. For example, centre x 0.504 gives -0.008 and is
         // stored as 0, so a nearly centred crop saves as exactly centred.
         CropVideoActivity.this.offsetX = Math.abs(CropVideoActivity.this.offsetX) < 0.01 ? 0.0F : CropVideoActivity.this.offsetX;
         CropVideoActivity.this.offsetY = Math.abs(CropVideoActivity.this.offsetY) < 0.01 ? 0.0F : CropVideoActivity.this.offsetY;
         Logger.d("x: " + center.x + " y: " + center.y);
         Logger.d("Crop Scale: " + CropVideoActivity.this.zoomScale);
         Logger.d("Crop Offset: " + CropVideoActivity.this.offsetX + " " + CropVideoActivity.this.offsetY);
      }
   }
}
