package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapLoader;
import unnamed.Logger;
import unnamed.MediaInfo;

/**
 * Gives timeline frames their pictures on a thread of its own, one frame after another: a picture
 * already written to the frame's file is read back, otherwise it is taken from the clip (the video
 * at the frame's time, or the photo), made small and written there. Transition frames have none.
 * The listener hears of each frame that got its picture, on the loader's thread. A new load
 * replaces the frames still waiting; pause keeps them until resume.
 */
public class VideoFrameLoader {

    /** Width of a frame picture in pixels; the height keeps the picture's shape. */
    private static final int PICTURE_WIDTH = 160;

    public interface FrameListener {
        void onFrameUpdated(VideoFrame frame);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<VideoFrame> waiting = new ArrayList<>();
    private FrameListener listener;
    private boolean paused;
    private boolean released;
    private boolean running;

    public void setOnFrameLoadedListener(FrameListener listener) {
        this.listener = listener;
    }

    public synchronized void load(List<VideoFrame> frames) {
        waiting.clear();
        waiting.addAll(frames);
        start();
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        start();
    }

    /**
     * Stops for good; frames still waiting get no picture.
     */
    public synchronized void release() {
        released = true;
        waiting.clear();
        executor.shutdownNow();
    }

    private void start() {
        if (!running && !paused && !released && !waiting.isEmpty()) {
            running = true;
            executor.execute(this::loadWaiting);
        }
    }

    private synchronized VideoFrame next() {
        if (paused || released || waiting.isEmpty()) {
            running = false;
            return null;
        }
        return waiting.remove(0);
    }

    private void loadWaiting() {
        VideoFrame frame;
        while ((frame = next()) != null) {
            if (frame.getPicture() != null && !frame.getPicture().isRecycled()) {
                continue;
            }
            Bitmap picture = loadPicture(frame);
            if (picture != null) {
                frame.setPicture(picture);
                if (listener != null) {
                    listener.onFrameUpdated(frame);
                }
            }
        }
    }

    private Bitmap loadPicture(VideoFrame frame) {
        VideoClip clip = frame.getVideoClip();
        if (clip == null || clip.isTransition()) {
            return null;
        }
        if (frame.getFile() != null && new File(frame.getFile()).exists()) {
            return BitmapFactory.decodeFile(frame.getFile());
        }
        Bitmap source;
        if (clip.isPhoto()) {
            try {
                source = BitmapLoader.loadBitmap(clip.getOriginalFile(), true);
            } catch (IOException e) {
                Logger.error(e);
                return null;
            }
        } else {
            source = MediaInfo.extractFrame(clip.getFile(), frame.getTime() * 1000L);
        }
        if (source == null || source.getWidth() == 0) {
            return null;
        }
        int height = Math.max(1, source.getHeight() * PICTURE_WIDTH / source.getWidth());
        Bitmap picture = Bitmap.createScaledBitmap(source, PICTURE_WIDTH, height, true);
        if (frame.getFile() != null) {
            try (FileOutputStream out = new FileOutputStream(frame.getFile())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                Logger.error(e);
            }
        }
        return picture;
    }
}
