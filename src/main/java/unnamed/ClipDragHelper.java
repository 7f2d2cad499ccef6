package unnamed;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags items of a list to new places (the clip strip, the toolbar settings). It also keeps the
 * position the dragged item has reached, so its callback can report where the drag ended.
 */
public class ClipDragHelper extends ItemTouchHelper {

    private int currentPosition = -1;

    public ClipDragHelper(Callback callback) {
        super(callback);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /**
     * -1 before any drag.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
}
