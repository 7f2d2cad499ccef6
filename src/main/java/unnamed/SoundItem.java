package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the sound picker: a sound that can be picked and played, or a category heading whose
 * children are the sounds in it. The path of a bundled sound is its asset path under "Sounds/";
 * any other path is a file on the device.
 */
public class SoundItem {

    private final int id;
    private final String name;
    private final String path;
    private final boolean selectable;
    private final boolean playable;
    private final List<SoundItem> children = new ArrayList<>();

    /**
     * @param selectable false for a category heading
     * @param playable   whether tapping the row plays it
     */
    public SoundItem(int id, String name, String path, boolean selectable, boolean playable) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.selectable = selectable;
        this.playable = playable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isPlayable() {
        return playable;
    }

    /**
     * The sounds of a category; empty for a sound.
     */
    public List<SoundItem> getChildren() {
        return children;
    }
}
