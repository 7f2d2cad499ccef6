/*
 * Plays one video clip on a TextureView through a VideoPlayer and a PlaybackController. It fits,
 * rotates and mirrors the frame with a matrix, and reports progress to an optional
 * PlaybackListener. setClip and setProject must be called before the surface appears, because
 * preparePlayer reads the file and updateTextureViewSize reads the project. The player is built
 * when the surface texture becomes available, or on resume if the surface is already ready, and
 * onPause releases the controller. The shared PlaybackState decides whether the play button shows,
 * whether audio is muted and whether playback loops, and canToggle gates taps that start or pause
 * playback.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.io.File;
import java.io.IOException;

import unnamed.Logger;
import unnamed.PlaybackState;
import unnamed.VideoOrientation;
import unnamed.VideoPlayer;

public class MoviePlayerFragment
        extends BaseFragment
        implements TextureView.SurfaceTextureListener, VideoPlayer.Callback, View.OnClickListener
{
    /**
     * Supplies the file, the rotation angle and the flip flag; while it is null, applyTransform
     * uses no rotation and no mirroring.
     */
    private VideoClip clip;
    /**
     * Set only by setClip from a non-null clip; preparePlayer logs and returns while it is null or
     * missing on disk.
     */
    private File file;
    private VideoProject project;
    /**
     * Created on the fragment's thread; it carries the delayed progress runnable.
     */
    Handler handler = new Handler();
    /**
     * Null until preparePlayer or startPlayback creates it; it is stopped, released and cleared in
     * onPause and before preparePlayer builds a new player.
     */
    private VideoPlayer.PlaybackController playbackController;
    /**
     * Optional; each call in this class checks it for null first.
     */
    MoviePlayerFragment.PlaybackListener listener;
    ImageView mPlayBtn;
    TextureView mTextureView;
    /**
     * Passed to each new VideoPlayer. When isEnabled is false the play button shows and audio is
     * muted; when true, looping is on and SurfaceReadyTask is scheduled once the surface appears.
     */
    private PlaybackState playState = new PlaybackState();
    VideoPlayer player;
    /**
     * Set by startPlayback and cleared by pausePlayback and onPlaybackStopped; togglePlayback
     * reads it to choose pause or start.
     */
    private boolean playing;
    /**
     * Read only for the elapsed-time log in onPlaybackStopped.
     */
    private long playStartTime;
    /**
     * Posted 100 ms after a start and removed on a stop, both only when a listener is set.
     */
    private Runnable progressRunnable = new ProgressUpdater(this);
    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; onResume prepares a
     * player only while it is set, since preparePlayer needs the view's texture.
     */
    private boolean surfaceReady;
    /**
     * Volumes are cached so that a player built later by preparePlayer gets the last values set.
     */
    private int volumeLeft;
    private int volumeRight;
    
    // Fits the video frame into the texture view, honouring the clip's rotation and flip.
    private void applyTransform(int videoWidth, int videoHeight, int rotation)
    {
        int viewWidth = mTextureView.getWidth();
        int viewHeight = mTextureView.getHeight();
        int clipAngle;
        if (clip == null) {
            clipAngle = 0;
        } else {
            clipAngle = clip.getRotateAngle();
        }
        // videoRatio is the video's height/width. fittedHeight is the height the frame would need at
        // full view width.
        double videoHeightD = videoHeight;
        double videoWidthD = videoWidth;
        double videoRatio = videoHeightD / videoWidthD;
        double viewWidthD = viewWidth;
        int fittedHeight = (int)(viewWidthD * videoRatio);
        int fittedWidth;
        // Fit by width if that height fits in the view, otherwise fit by height. Example: video
        // 1920x1080 in a 1080x1920 view gives videoRatio = 0.5625 and fittedHeight = 607, so the
        // frame becomes 1080x607.
        if (viewHeight > fittedHeight)
        {
            fittedWidth = viewWidth;
        }
        else
        {
            double viewHeightD = viewHeight;
            fittedWidth = (int)(viewHeightD / videoRatio);
            fittedHeight = viewHeight;
        }
        Matrix matrix = new Matrix();
        mTextureView.getTransform(matrix);
        // Scale factors are the fitted size over the view size. The translation centres the frame
        // by half of the unused space. For the example above, scaleY is about 0.316 and offsetY is
        // about 656.5.
        if (rotation == 0)
        {
            float viewWidthF = viewWidth;
            float scaleX = fittedWidth / viewWidthF;
            float viewHeightF = viewHeight;
            float scaleY = fittedHeight / viewHeightF;
            // A quarter-turn of the clip swaps the frame's axes, so both scales are multiplied by
            // the view's height/width ratio.
            if ((clipAngle == 90) || (clipAngle == 270))
            {
                float viewRatio = viewHeightF / viewWidthF;
                scaleX *= viewRatio;
                scaleY *= viewRatio;
            }
            float offsetX = (1.0F - scaleX) / 2.0F * viewWidthF;
            float offsetY = (1.0F - scaleY) / 2.0F * viewHeightF;
            matrix.setScale(scaleX, scaleY);
            matrix.postTranslate(offsetX, offsetY);
            Logger.d("video=" + videoWidth + "x" + videoHeight + " view=" + viewWidth + "x" + viewHeight + " newView=" + fittedWidth + "x" + fittedHeight + " off=" + offsetX + "," + offsetY + "; ratio=" + scaleX + "," + scaleY + " ; rotation=" + rotation);
        }
        else if (Build.VERSION.SDK_INT >= 21)
        {
            float videoRatioF = (float)videoHeight / videoWidth;
            float viewHeightF = viewHeight;
            float viewWidthF = viewWidth;
            float viewRatio = viewHeightF / viewWidthF;
            float scaleX = videoRatioF * viewRatio;
            float scaleY;
            if (rotation == 180)
            {
                scaleY = videoRatioF * (viewWidthF / viewHeightF);
                scaleX = 1.0F;
            }
            else
            {
                scaleY = 1.0F;
            }
            // Here a clip quarter-turn divides by viewRatio instead of multiplying.
            if ((clipAngle == 90) || (clipAngle == 270))
            {
                scaleX /= viewRatio;
                scaleY /= viewRatio;
            }
            float offsetX = viewWidthF * ((1.0F - scaleX) / 2.0F);
            float offsetY = viewHeightF * ((1.0F - scaleY) / 2.0F);
            matrix.setScale(scaleX, scaleY);
            matrix.postTranslate(offsetX, offsetY);
            Logger.d("video=" + videoWidth + "x" + videoHeight + " view=" + viewWidth + "x" + viewHeight + " newView=" + fittedWidth + "x" + fittedHeight + " off=" + offsetX + "," + offsetY + "; ratio=" + scaleX + "," + scaleY + " ; rotation=" + rotation);
        }
        else
        {
            // Below API 21 the frame is turned a fixed 90 degrees, so the fitted width drives
            // scaleY and the fitted height drives scaleX.
            float viewWidthF = viewWidth;
            float viewHeightF = viewHeight;
            float scaleY = fittedWidth / viewWidthF * viewHeightF / viewWidthF;
            float scaleX = fittedHeight / viewHeightF * viewHeightF / viewWidthF;
            if ((clipAngle == 90) || (clipAngle == 270))
            {
                float viewRatio = viewHeightF / viewWidthF;
                scaleX /= viewRatio;
                scaleY /= viewRatio;
            }
            float offsetX = (1.0F - scaleX) / 2.0F * viewWidthF;
            float offsetY = (1.0F - scaleY) / 2.0F * viewHeightF;
            matrix.setScale(scaleX, scaleY);
            // preRotate puts the turn before the scale, so points are rotated about the view
            // centre first and then scaled.
            matrix.preRotate(90.0F, mTextureView.getWidth() / 2, mTextureView.getHeight() / 2);
            matrix.postTranslate(offsetX, offsetY);
            Logger.d("video=" + videoWidth + "x" + videoHeight + " view=" + viewWidth + "x" + viewHeight + " newView=" + fittedWidth + "x" + fittedHeight + " off=" + offsetX + "," + offsetY + "; ratio=" + scaleX + "," + scaleY + " ; rotation=" + rotation);
        }
        // The clip's own angle clipAngle is applied after the branch-specific transform. It is
        // separate from rotation.
        matrix.postRotate(clipAngle, viewWidth / 2, viewHeight / 2);
        mTextureView.setTransform(matrix);
        // A negative X scale on the view itself mirrors the frame for a flipped clip, apart from
        // the matrix.
        mTextureView.setScaleX((clip != null) && (clip.isFlipped()) ? -1.0F : 1.0F);
        mTextureView.invalidate();
    }
    
    // Gives the helper classes of this package access to the private transform.
    static void applyVideoTransform(MoviePlayerFragment fragment, int videoWidth, int videoHeight, int rotation)
    {
        fragment.applyTransform(videoWidth, videoHeight, rotation);
    }
    
    private void notifyListenerPaused()
    {
        if (listener != null) {
            listener.onPause();
        }
    }
    
    /**
     * Without a listener, neither onStart nor the 100 ms progress runnable is posted.
     */
    private void startProgressUpdates()
    {
        if (listener != null)
        {
            listener.onStart();
            handler.postDelayed(progressRunnable, 100L);
        }
    }
    
    private void stopProgressUpdates()
    {
        // Callbacks are removed only when a listener exists, which matches startProgressUpdates,
        // the only place the runnable is posted.
        if (listener != null)
        {
            listener.onStop();
            handler.removeCallbacks(progressRunnable);
        }
    }
    
    public void stopPlayback()
    {
        // Stops but does not release the controller; onPause and preparePlayer release it after
        // calling this.
        if (!getPlayState().isEnabled()) {
            mPlayBtn.setVisibility(View.VISIBLE);
        }
        if (playbackController != null) {
            playbackController.stop();
        }
        stopProgressUpdates();
    }
    
    public VideoPlayer getPlayer()
    {
        return player;
    }
    
    public PlaybackState getPlayState()
    {
        return playState;
    }
    
    public boolean isPlaying()
    {
        // Asks the player itself rather than the playing flag, and gives false when no player has
        // been built.
        VideoPlayer currentPlayer = player;
        boolean result;
        if ((currentPlayer != null) && (currentPlayer.isPlaying())) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getActivity().setVolumeControlStream(3);
        // With the listener set here, onSurfaceTextureAvailable triggers the first preparePlayer;
        // taps on the view and on the button both reach togglePlayback.
        mTextureView.setSurfaceTextureListener(this);
        mTextureView.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        togglePlayback();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(2131558493, container, false);
        // Fills mPlayBtn and mTextureView, which onActivityCreated uses next.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Clearing the controller means a later startPlayback builds and starts a new one on the
        // existing player.
        if (playbackController != null)
        {
            stopPlayback();
            playbackController.release();
            playbackController = null;
        }
    }
    
    @Override
    public void onPlaybackError(Exception error)
    {
        // The dialog task is posted through the view so it runs on the UI thread; nothing is shown
        // once the view is gone.
        if (getView() != null) {
            getView().post(new ErrorDialogTask(this));
        }
    }
    
    @Override
    public void onPlaybackFailed(Exception error)
    {
        if (getView() != null) {
            getView().post(new WarningDialogTask(this));
        }
    }
    
    @Override
    public void onPlaybackStopped()
    {
        // Logs the milliseconds since the last startPlayback and resets playing, so the next tap
        // starts playback again.
        Logger.i("playback stopped " + (System.currentTimeMillis() - playStartTime));
        playing = false;
        if (!playState.isEnabled()) {
            mPlayBtn.setVisibility(View.VISIBLE);
        }
        notifyListenerPaused();
    }
    
    @Override
    public void onResume()
    {
        Logger.i("PlayMovieActivity onResume");
        super.onResume();
        // Without a ready surface there is nothing to render to; onSurfaceTextureAvailable
        // prepares the player later instead.
        if (surfaceReady) {
            preparePlayer();
        }
    }
    
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        Logger.i("SurfaceTexture ready (" + width + "x" + height + ")");
        surfaceReady = true;
        preparePlayer();
        if (playState.isEnabled()) {
            // SurfaceReadyTask runs 700 ms after the player has been prepared and started.
            new Handler().postDelayed(new SurfaceReadyTask(this), 700L);
        }
    }
    
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        surfaceReady = false;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }
    
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}
    
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
    
    public void pausePlayback()
    {
        playing = false;
        if (!getPlayState().isEnabled()) {
            mPlayBtn.setVisibility(View.VISIBLE);
        }
        if (playbackController != null) {
            playbackController.pause();
        }
        stopProgressUpdates();
    }
    
    public void preparePlayer()
    {
        if (file == null)
        {
            Logger.e("Video Clip is null");
            return;
        }
        if (!file.exists())
        {
            Logger.e(getActivity().getString(2131755266));
            return;
        }
        // Any previous controller is stopped and released first, so only one controller drives
        // playback.
        if (playbackController != null)
        {
            stopPlayback();
            playbackController.release();
            playbackController = null;
        }
        SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
        Surface surface = new Surface(surfaceTexture);
        try
        {
            // If the constructor throws, player keeps its previous value and the new Surface is
            // released before returning.
            player = new VideoPlayer(file, surface, playState);
        }
        catch (IOException e)
        {
            Logger.e("Unable to play movie: %s", e.getMessage());
            surface.release();
            return;
        }
        updateTextureViewSize();
        // PlayerStateUpdater runs from the view's queue after this method returns, once the resize
        // has been requested.
        mTextureView.post(new PlayerStateUpdater(this));
        playbackController = new VideoPlayer.PlaybackController(player, this);
        // Muting and looping follow the state, and the cached volumes are set again because this
        // player is new.
        if (!getPlayState().isEnabled()) {
            player.setMuted(true);
        }
        playbackController.setLooping(getPlayState().isEnabled());
        player.setVolumeLeft(volumeLeft);
        player.setVolumeRight(volumeRight);
        playbackController.start();
        if (listener != null) {
            listener.onPrepared();
        }
    }
    
    public void setClip(VideoClip newClip)
    {
        // A null clip clears clip but leaves the previous file in place.
        clip = newClip;
        if (clip != null) {
            file = new File(clip.getFile());
        }
    }
    
    public void setListener(MoviePlayerFragment.PlaybackListener playbackListener)
    {
        listener = playbackListener;
    }
    
    public void setProject(VideoProject videoProject)
    {
        project = videoProject;
    }
    
    public void setVolumeLeft(int volume)
    {
        // The value is cached even without a player, so preparePlayer applies it later.
        volumeLeft = volume;
        VideoPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.setVolumeLeft(volume);
        }
    }
    
    public void setVolumeRight(int volume)
    {
        volumeRight = volume;
        VideoPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.setVolumeRight(volume);
        }
    }
    
    public void startPlayback()
    {
        mPlayBtn.setVisibility(View.GONE);
        playStartTime = System.currentTimeMillis();
        playing = true;
        // The controller is null after onPause, so a new one is built and started; otherwise the
        // paused one resumes.
        if (playbackController == null)
        {
            playbackController = new VideoPlayer.PlaybackController(player, this);
            playbackController.start();
        }
        else
        {
            playbackController.resume();
        }
        startProgressUpdates();
    }
    
    public void togglePlayback()
    {
        // Ignored until a player exists and the state allows toggling.
        if ((player != null) && (playState.canToggle())) {
            if (playing)
            {
                Logger.d("stop video");
                pausePlayback();
            }
            else
            {
                Logger.d("play video");
                startPlayback();
            }
        }
    }
    
    public void updateTextureViewSize()
    {
        // Sizes the view to the project's output aspect ratio. Landscape keeps the width and
        // derives the height, square uses the smaller side for both, and any other orientation
        // keeps the height. A value of -1 is LayoutParams.MATCH_PARENT.
        Point outputSize = VideoOrientation.getInstance().getSize(project.getOrientation());
        int viewWidth = mTextureView.getWidth();
        int viewHeight = mTextureView.getHeight();
        int newWidth;
        int newHeight;
        if (project.getOrientation() == VideoOrientation.Orientation.LANDSCAPE)
        {
            newWidth = -1;
            // Integer division truncates; for example, a 1080-wide view with a 1920x1080 output
            // gets height 1080 × 1080 / 1920 = 607.
            newHeight = viewWidth * outputSize.y / outputSize.x;
        }
        else if (project.getOrientation() == VideoOrientation.Orientation.SQUARE)
        {
            newWidth = Math.min(viewWidth, viewHeight);
            newHeight = newWidth;
        }
        else
        {
            newHeight = -1;
            newWidth = viewHeight * outputSize.x / outputSize.y;
        }
        mTextureView.getLayoutParams().width = newWidth;
        mTextureView.getLayoutParams().height = newHeight;
        mTextureView.requestLayout();
    }
    
    /**
     * In this class onStart and onStop come with progress updates, onPause comes from
     * onPlaybackStopped, and onPrepared follows a successful preparePlayer; onSeek is not called
     * here.
     */
    public static abstract interface PlaybackListener
    {
        public abstract void onPause();
        
        public abstract void onPrepared();
        
        public abstract void onSeek(int positionMs);
        
        public abstract void onStart();
        
        public abstract void onStop();
    }
}
