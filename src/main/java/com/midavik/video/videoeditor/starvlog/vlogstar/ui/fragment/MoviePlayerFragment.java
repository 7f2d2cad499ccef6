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
    private VideoClip clip;
    private File file;
    private VideoProject project;
    Handler handler = new Handler();
    private VideoPlayer.PlaybackController playbackController;
    MoviePlayerFragment.PlaybackListener listener;
    ImageView mPlayBtn;
    TextureView mTextureView;
    private PlaybackState playState = new PlaybackState();
    VideoPlayer player;
    private boolean playing;
    private long playStartTime;
    private Runnable progressRunnable = new ProgressUpdater(this);
    private boolean surfaceReady;
    private int volumeLeft;
    private int volumeRight;
    
    // Fits the video frame into the texture view, honouring the clip's rotation and flip.
    private void applyTransform(int paramInt1, int paramInt2, int paramInt3)
    {
        int i = mTextureView.getWidth();
        int j = mTextureView.getHeight();
        int k;
        if (clip == null) {
            k = 0;
        } else {
            k = clip.getRotateAngle();
        }
        // d3 is the video's height/width. m is the height the frame would need at full view width.
        double d1 = paramInt2;
        double d2 = paramInt1;
        double d3 = d1 / d2;
        double d4 = i;
        int m = (int)(d4 * d3);
        int n;
        // Fit by width if that height fits in the view, otherwise fit by height. Example: video
        // 1920x1080 in a 1080x1920 view gives d3 = 0.5625 and m = 607, so the frame becomes
        // 1080x607.
        if (j > m)
        {
            n = i;
        }
        else
        {
            double d5 = j;
            n = (int)(d5 / d3);
            m = j;
        }
        Matrix localMatrix = new Matrix();
        mTextureView.getTransform(localMatrix);
        // Scale factors are the fitted size over the view size. The translation centres the frame
        // by half of the unused space. For the example above, f4 is about 0.316 and f6 is about
        // 656.5.
        if (paramInt3 == 0)
        {
            float f1 = i;
            float f2 = n / f1;
            float f3 = j;
            float f4 = m / f3;
            // The clip rotation is applied last, around the view centre, so both factors are first
            // rescaled by the view's height/width.
            if ((k == 90) || (k == 270))
            {
                float f7 = f3 / f1;
                f2 *= f7;
                f4 *= f7;
            }
            float f5 = (1.0F - f2) / 2.0F * f1;
            float f6 = (1.0F - f4) / 2.0F * f3;
            localMatrix.setScale(f2, f4);
            localMatrix.postTranslate(f5, f6);
            Logger.d("video=" + paramInt1 + "x" + paramInt2 + " view=" + i + "x" + j + " newView=" + n + "x" + m + " off=" + f5 + "," + f6 + "; ratio=" + f2 + "," + f4 + " ; rotation=" + paramInt3);
        }
        else if (Build.VERSION.SDK_INT >= 21)
        {
            float f1 = (float)paramInt2 / paramInt1;
            float f2 = j;
            float f3 = i;
            float f4 = f2 / f3;
            float f5 = f1 * f4;
            float f6;
            if (paramInt3 == 180)
            {
                f6 = f1 * (f3 / f2);
                f5 = 1.0F;
            }
            else
            {
                f6 = 1.0F;
            }
            if ((k == 90) || (k == 270))
            {
                f5 /= f4;
                f6 /= f4;
            }
            float f7 = f3 * ((1.0F - f5) / 2.0F);
            float f8 = f2 * ((1.0F - f6) / 2.0F);
            localMatrix.setScale(f5, f6);
            localMatrix.postTranslate(f7, f8);
            Logger.d("video=" + paramInt1 + "x" + paramInt2 + " view=" + i + "x" + j + " newView=" + n + "x" + m + " off=" + f7 + "," + f8 + "; ratio=" + f5 + "," + f6 + " ; rotation=" + paramInt3);
        }
        else
        {
            float f1 = i;
            float f2 = j;
            float f3 = n / f1 * f2 / f1;
            float f4 = m / f2 * f2 / f1;
            if ((k == 90) || (k == 270))
            {
                float f7 = f2 / f1;
                f4 /= f7;
                f3 /= f7;
            }
            float f5 = (1.0F - f4) / 2.0F * f1;
            float f6 = (1.0F - f3) / 2.0F * f2;
            localMatrix.setScale(f4, f3);
            localMatrix.preRotate(90.0F, mTextureView.getWidth() / 2, mTextureView.getHeight() / 2);
            localMatrix.postTranslate(f5, f6);
            Logger.d("video=" + paramInt1 + "x" + paramInt2 + " view=" + i + "x" + j + " newView=" + n + "x" + m + " off=" + f5 + "," + f6 + "; ratio=" + f4 + "," + f3 + " ; rotation=" + paramInt3);
        }
        // The clip's own angle k is applied after the branch-specific transform. It is separate
        // from paramInt3.
        localMatrix.postRotate(k, i / 2, j / 2);
        mTextureView.setTransform(localMatrix);
        // Flip is done with the view's scaleX, not the matrix. It resets to 1 when there is no
        // clip or it is not flipped.
        mTextureView.setScaleX((clip != null) && (clip.isFlipped()) ? -1.0F : 1.0F);
        mTextureView.invalidate();
    }
    
    // Gives the helper classes of this package access to the private transform.
    static void applyVideoTransform(MoviePlayerFragment paramMoviePlayerFragment, int paramInt1, int paramInt2, int paramInt3)
    {
        paramMoviePlayerFragment.applyTransform(paramInt1, paramInt2, paramInt3);
    }
    
    private void notifyListenerPaused()
    {
        if (listener != null) {
            listener.onPause();
        }
    }
    
    /**
     * Both start and stop do nothing without a listener. The first progress tick runs after 100
     * ms.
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
        if (listener != null)
        {
            listener.onStop();
            handler.removeCallbacks(progressRunnable);
        }
    }
    
    public void stopPlayback()
    {
        // In the enabled play state the play button stays hidden. It only reappears in the other
        // mode.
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
        VideoPlayer localVideoPlayer = player;
        boolean bool;
        if ((localVideoPlayer != null) && (localVideoPlayer.isPlaying())) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }
    
    @Override
    public void onActivityCreated(Bundle paramBundle)
    {
        super.onActivityCreated(paramBundle);
        // Volume keys act on the music stream (3).
        getActivity().setVolumeControlStream(3);
        mTextureView.setSurfaceTextureListener(this);
        mTextureView.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View paramView)
    {
        togglePlayback();
    }
    
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        View localView = paramLayoutInflater.inflate(2131558493, paramViewGroup, false);
        ButterKnife.bind(this, localView);
        return localView;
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
        // Stops and releases only if a controller was ever created.
        if (playbackController != null)
        {
            stopPlayback();
            playbackController.release();
            playbackController = null;
        }
    }
    
    @Override
    public void onPlaybackError(Exception paramException)
    {
        // The dialog task is posted to K() rather than shown from this callback. It is skipped
        // when K() is null.
        if (getView() != null) {
            getView().post(new ErrorDialogTask(this));
        }
    }
    
    @Override
    public void onPlaybackFailed(Exception paramException)
    {
        if (getView() != null) {
            getView().post(new WarningDialogTask(this));
        }
    }
    
    @Override
    public void onPlaybackStopped()
    {
        // Milliseconds since the last startPlayback. If that never ran, playStartTime is 0 and the
        // raw clock is logged.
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
        // Rebuild only while the surface exists. Otherwise onSurfaceTextureAvailable does it.
        if (surfaceReady) {
            preparePlayer();
        }
    }
    
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2)
    {
        Logger.i("SurfaceTexture ready (" + paramInt1 + "x" + paramInt2 + ")");
        surfaceReady = true;
        preparePlayer();
        if (playState.isEnabled()) {
            // A new Handler on the current thread runs SurfaceReadyTask 700 ms after preparing, in
            // the enabled state only.
            new Handler().postDelayed(new SurfaceReadyTask(this), 700L);
        }
    }
    
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture paramSurfaceTexture)
    {
        surfaceReady = false;
        // Returning true lets the TextureView release the SurfaceTexture. Player and controller
        // are left as they are.
        return true;
    }
    
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2) {}
    
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture paramSurfaceTexture) {}
    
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
    
    /**
     * Needs setClip and setProject first, and an available surface texture. A null or missing file
     * only logs and returns.
     */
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
        if (playbackController != null)
        {
            stopPlayback();
            playbackController.release();
            playbackController = null;
        }
        Object localObject = mTextureView.getSurfaceTexture();
        Surface localSurface = new Surface((SurfaceTexture)localObject);
        try
        {
            player = new VideoPlayer(file, localSurface, playState);
        }
        catch (IOException localIOException)
        {
            Logger.e("Unable to play movie: %s", new Object[] { localIOException.getMessage() });
            // No player was created, so the Surface is released here.
            localSurface.release();
            return;
        }
        // Needs project to be set, because updateTextureViewSize reads it.
        updateTextureViewSize();
        localObject = mTextureView;
        PlayerStateUpdater localPlayerStateUpdater = new PlayerStateUpdater(this);
        ((TextureView)localObject).post(localPlayerStateUpdater);
        playbackController = new VideoPlayer.PlaybackController(player, this);
        // The non-enabled state plays muted and once. The enabled state loops with sound.
        if (!getPlayState().isEnabled()) {
            player.setMuted(true);
        }
        playbackController.setLooping(getPlayState().isEnabled());
        // Volumes stored before the player existed are applied now.
        player.setVolumeLeft(volumeLeft);
        player.setVolumeRight(volumeRight);
        playbackController.start();
        if (listener != null) {
            listener.onPrepared();
        }
    }
    
    /**
     * A null clip leaves the previous file in place.
     */
    public void setClip(VideoClip paramVideoClip)
    {
        clip = paramVideoClip;
        if (clip != null) {
            file = new File(clip.getFile());
        }
    }
    
    public void setListener(MoviePlayerFragment.PlaybackListener paramPlaybackListener)
    {
        listener = paramPlaybackListener;
    }
    
    public void setProject(VideoProject paramVideoProject)
    {
        project = paramVideoProject;
    }
    
    /**
     * Stored so a player created later gets the same value.
     */
    public void setVolumeLeft(int paramInt)
    {
        volumeLeft = paramInt;
        VideoPlayer localVideoPlayer = player;
        if (localVideoPlayer != null) {
            localVideoPlayer.setVolumeLeft(paramInt);
        }
    }
    
    public void setVolumeRight(int paramInt)
    {
        volumeRight = paramInt;
        VideoPlayer localVideoPlayer = player;
        if (localVideoPlayer != null) {
            localVideoPlayer.setVolumeRight(paramInt);
        }
    }
    
    public void startPlayback()
    {
        mPlayBtn.setVisibility(View.GONE);
        playStartTime = System.currentTimeMillis();
        playing = true;
        // Creates the controller on demand if playback starts before preparePlayer made one.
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
        // The playing flag, not player.isPlaying(), decides whether this pauses or starts.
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
    
    /**
     * -1 is MATCH_PARENT. The other side is derived by integer division. For example, if getSize
     * gives 1280x720, a 1080-wide landscape view gets height 1080*720/1280 = 607.
     */
    public void updateTextureViewSize()
    {
        Point localPoint = VideoOrientation.getInstance().getSize(project.getOrientation());
        int i = mTextureView.getWidth();
        int j = mTextureView.getHeight();
        int k;
        int m;
        if (project.getOrientation() == VideoOrientation.Orientation.LANDSCAPE)
        {
            k = -1;
            m = i * localPoint.y / localPoint.x;
        }
        else if (project.getOrientation() == VideoOrientation.Orientation.SQUARE)
        {
            // Square uses the smaller view side for both dimensions.
            k = Math.min(i, j);
            m = k;
        }
        else
        {
            m = -1;
            k = j * localPoint.x / localPoint.y;
        }
        mTextureView.getLayoutParams().width = k;
        mTextureView.getLayoutParams().height = m;
        mTextureView.requestLayout();
    }
    
    public static abstract interface PlaybackListener
    {
        public abstract void onPause();
        
        public abstract void onPrepared();
        
        public abstract void onSeek(int paramInt);
        
        public abstract void onStart();
        
        public abstract void onStop();
    }
}
