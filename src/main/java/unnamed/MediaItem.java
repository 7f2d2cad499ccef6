package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.Date;

/**
 * A photo or video of the device's gallery as the picker shows it, with whether the user has
 * picked it.
 */
public class MediaItem {

    /**
     * What a gallery item is, and the picker's filters: all items, photos only or videos only.
     */
    public enum MediaType {
        VIDEOS,
        PHOTOS,
        ALL
    }

    private final int id;
    private final MediaType type;
    private final String path;
    /**
     * Length in milliseconds; 0 for photos and GIFs.
     */
    private final int duration;
    private boolean selected;

    public MediaItem(int id, MediaType type, String path, int duration) {
        this.id = id;
        this.type = type;
        this.path = path;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public MediaType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * When the file was last changed.
     */
    public Date getDate() {
        return new Date(new File(path).lastModified());
    }

    /**
     * The file as a Uri, for loading its thumbnail.
     */
    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }
}
