package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Where the app keeps its files, and the file operations it needs. Each project has a folder
 * under the app's files: "clips" holds the videos its clips play (imports, recordings, renders),
 * "sounds" the audio it adds, and voice recordings sit in the folder itself. Exports go to the
 * app's folder in the shared Movies (or Pictures) folder, where the gallery sees them; scratch
 * files of longer jobs go to the app's cache folder.
 */
public class FileUtils {

    private static final String PROJECTS_FOLDER = "projects";
    private static final String CLIPS_FOLDER = "clips";
    private static final String SOUNDS_FOLDER = "sounds";
    private static final String FRAMES_FOLDER = "frames";
    private static final String OUTPUT_FOLDER = "Vlog Star";

    /**
     * The media type of getOutputMediaPath and prepareOutputDir that means a picture; any other
     * type is a video.
     */
    private static final int MEDIA_TYPE_IMAGE = 1;

    private FileUtils() {
    }

    /**
     * The app's own storage: its folder on external storage, or its internal files folder when
     * external storage is not available.
     */
    static File getStorageRoot() {
        Context context = VlogStarApp.getInstance();
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    private static File projectDir(int projectId) {
        return new File(new File(getStorageRoot(), PROJECTS_FOLDER), String.valueOf(projectId));
    }

    /**
     * A path for a new file in the folder, which is created: a generated name followed by suffix.
     */
    private static String newFilePath(File dir, String suffix) {
        String name = generateFileName(suffix);
        File file = getUniqueFile(dir, name);
        // A folder that can't be made gives the plain path, so opening the file fails.
        return (file != null ? file : new File(dir, name)).getAbsolutePath();
    }

    /**
     * The project's folder, created if missing.
     */
    public static String getProjectFolder(int projectId) {
        File dir = projectDir(projectId);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The folder of the project's clip videos, created if missing.
     */
    public static String getOutputDir(int projectId) {
        File dir = new File(projectDir(projectId), CLIPS_FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The folder of the project's sounds, created if missing.
     */
    public static String getSoundsDir(int projectId) {
        File dir = new File(projectDir(projectId), SOUNDS_FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The folder of the project's timeline frame pictures and thumbnails, created if missing.
     */
    public static String getFramesDir(int projectId) {
        File dir = new File(projectDir(projectId), FRAMES_FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A path for a new clip video of the project, e.g. the output of a render that replaces a
     * clip's file. suffix follows the generated name and may be empty.
     */
    public static String getProjectVideoPath(int projectId, String suffix) {
        return newFilePath(new File(projectDir(projectId), CLIPS_FOLDER), suffix);
    }

    /**
     * A path for a new sound file of the project; suffix follows the generated name.
     */
    public static String getProjectAudioPath(int projectId, String suffix) {
        return newFilePath(new File(projectDir(projectId), SOUNDS_FOLDER), suffix);
    }

    /**
     * A name from the current time to the millisecond, followed by suffix, e.g.
     * "20240131_174502_123.mp4" for ".mp4".
     */
    public static String generateFileName(String suffix) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + suffix;
    }

    private static File mediaDir(int mediaType) {
        String type = mediaType == MEDIA_TYPE_IMAGE
                ? Environment.DIRECTORY_PICTURES
                : Environment.DIRECTORY_MOVIES;
        return new File(Environment.getExternalStoragePublicDirectory(type), OUTPUT_FOLDER);
    }

    /**
     * Creates the shared folder that exports of the media type go to.
     */
    public static void prepareOutputDir(int mediaType) {
        mediaDir(mediaType).mkdirs();
    }

    /**
     * A path for a new export of the media type in its shared folder; suffix follows the
     * generated name.
     */
    public static String getOutputMediaPath(int mediaType, String suffix) {
        prepareOutputDir(mediaType);
        return newFilePath(mediaDir(mediaType), suffix);
    }

    /**
     * The file named name in dir if there is none yet, otherwise the first free name with "_1",
     * "_2", ... before the extension. dir is created if missing; null when that fails.
     */
    public static File getUniqueFile(File dir, String name) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot >= 0 ? name.substring(0, dot) : name;
        String extension = dot >= 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "_" + i + extension);
        }
        return file;
    }

    /**
     * Deletes the file; a null path or a missing file gives false.
     */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * True when path names an existing, non-empty file.
     */
    public static boolean isValidFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static void copyFile(File source, File destination) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            copy(in, destination);
        }
    }

    /**
     * Copies what the content Uri holds into the file at path. A failure is logged and gives
     * false.
     */
    public static boolean copyToFile(Context context, Uri uri, String path) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return false;
            }
            copy(in, new File(path));
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    private static void copy(InputStream in, File destination) throws IOException {
        try (OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    /**
     * Deletes what the app's cache folder holds that was last changed more than maxAgeDays days
     * ago.
     */
    public static void cleanTemp(int maxAgeDays) {
        File[] files = VlogStarApp.getInstance().getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(maxAgeDays);
        for (File file : files) {
            if (file.lastModified() < limit) {
                deleteTree(file);
            }
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
