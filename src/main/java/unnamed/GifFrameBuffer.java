package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Keeps a sequence of GIF frames on disk, in a folder of its own under the project's frames
 * folder, so long sequences do not have to fit in memory. Frames are numbered in the order they
 * are added.
 */
public class GifFrameBuffer {

    private final File dir;
    private volatile int frameCount = 0;

    /**
     * projectId picks the project's frames folder, dirName the buffer's folder in it; frames left
     * there by an earlier buffer of the same name are dropped.
     */
    public GifFrameBuffer(int projectId, String dirName) {
        dir = new File(FileUtils.getFramesDir(projectId), dirName);
        clear();
        dir.mkdirs();
    }

    /**
     * Stores the frame after the last one. A frame that cannot be written is left out.
     */
    public void addFrame(Bitmap frame) {
        File file = frameFile(frameCount);
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            frameCount++;
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * The frame at index, or null when there is none.
     */
    public Bitmap getFrame(int index) {
        if (index < 0 || index >= frameCount) {
            return null;
        }
        return BitmapFactory.decodeFile(frameFile(index).getAbsolutePath());
    }

    /**
     * Logs how far the capture filling this buffer has come, in percent.
     */
    public void updateProgress(int progress) {
        Logger.debug("gif frames %d%%, %d frames", progress, frameCount);
    }

    /**
     * Deletes every frame and the folder.
     */
    public void clear() {
        frameCount = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    private File frameFile(int index) {
        return new File(dir, String.format(Locale.US, "frame_%05d.png", index));
    }
}
