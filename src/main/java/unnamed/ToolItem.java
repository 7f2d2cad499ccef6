package unnamed;

/**
 * One tool button of the editor's toolbar: the tool's index (its ToolbarItem id), icon and title,
 * whether it can be used on the current selection, and whether it needs pro (shown as a badge).
 */
public class ToolItem {

    private final int index;
    private final int iconRes;
    private final int titleRes;
    private final boolean locked;
    private boolean enabled = true;

    public ToolItem(int index, int iconRes, int titleRes, boolean locked) {
        this.index = index;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.locked = locked;
    }

    /**
     * The tool's ToolbarItem id, which indexes the presenter's per-tool masks.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Tools are told apart by their icon: the presenter switches on it.
     */
    public int getToolId() {
        return iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitle() {
        return titleRes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean hasBadge() {
        return locked;
    }
}
