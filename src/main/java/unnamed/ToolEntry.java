package unnamed;

/**
 * One tool of the editor's toolbar as the settings order it: the tool and whether it is shown.
 */
public class ToolEntry {

    private final ToolbarItem tool;
    private boolean enabled;

    public ToolEntry(ToolbarItem tool, boolean enabled) {
        this.tool = tool;
        this.enabled = enabled;
    }

    public ToolbarItem getTool() {
        return tool;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
