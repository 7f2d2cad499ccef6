package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

/**
 * A clip in a list where clips are ticked, for example the clips to delete.
 */
public class SelectableClip {

    private final VideoClip clip;
    private boolean selected;

    public SelectableClip(VideoClip clip) {
        this.clip = clip;
    }

    public VideoClip getClip() {
        return clip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
