/*
 * Base class for entries on the editor timeline. It wraps a data object plus view-side geometry,
 * where -1 means a value is not set. Start-time reads and writes dispatch on whether data is a
 * SubtitleData or an AudioData, and writes persist through the data object's update. Equality and
 * hashing use only data.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;

import java.sql.SQLException;

public abstract class TimelineItem {

    /**
     * -1 marks an unset coordinate or size; hasBounds and the reset methods rely on this value.
     */
    private float left = -1;
    private float top = -1;

    private float right=-1;

    private float scale=-1;

    private float width=-1;
    private float height=-1;

    protected Object data;
    private boolean locked;
    private boolean highlighted;

    /**
     * Uses the passed w and h rather than the stored size, and the edges are inclusive. With left
     * 10, top 0, w 50 and h 20, the item contains (60, 20) but not (61, 20).
     */
    public boolean containsPoint(float x, float y, int w, int h) {
        return x >= left &&
            x <= left + w &&
            y >= top &&
            y <= top + h;
    }


    public float getScale() {
        return scale;
    }

    public Object getData() {
        return data;
    }

    public float getLeft() {
        return left;
    }
    @Deprecated
    public float getRight(){
        return right;
    }

    @Override
    public boolean equals(Object a){
        if(!(a instanceof TimelineItem))
            return false;
        TimelineItem item=(TimelineItem) a;
        // Only data counts, so two items of different subclasses that wrap equal data are equal.
        return data == null ? item.data == null : data.equals(item.data);
    }

    @Override
    public int hashCode(){
        return data == null ? 0 : data.hashCode();
    }

    public long getStartTime(){
        if(isSubtitle())
            return ((SubtitleData)data).getStartTime();
        else if(isAudio())
            return ((AudioData)data).getStartTime();
        // Returns -1 when data is neither a subtitle nor audio.
        return -1;
    }

    public float getWidth() {
        return width;
    }

    public boolean isAudio() {
        return data instanceof AudioData;
    }

    public boolean hasBounds() {
        // An item placed at exactly -1 reads as having no bounds.
        return left != -1 && top != -1;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSubtitle() {
        return data instanceof SubtitleData;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void resetPosition() {
        left = -1f;
        top = -1f;
    }

    public void resetSize() {
        width = -1f;
        height = -1f;
    }

    /**
     * Places the item's start at a timeline position (a fractional frame index).
     */
    public void setPosition(float position) {
        // Sets only left; top is unchanged, so hasBounds stays false until top is set.
        this.left = position;
    }

    public void setPosition(int left, int top) {
        this.left = left;
        this.top = top;
    }
    @Deprecated
    public void setRight(float right) {
        this.right = right;
    }
    public void setWidth(float width) {
        this.width = width;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setStartTime(long startTime) throws SQLException {
        if (isSubtitle()) {
            SubtitleData subtitle = (SubtitleData)data;
            subtitle.setStartTime(startTime);
            // The new time is set in memory before update(), so if update throws SQLException the
            // object keeps the new value. Other data types are ignored.
            subtitle.update();
        } else if (isAudio()) {
            AudioData audio = (AudioData)data;
            audio.setStartTime(startTime);
            audio.update();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Null in the base class; AudioTimelineItem returns its audio.
     */
    public AudioData getAudio(){return null;}
}
