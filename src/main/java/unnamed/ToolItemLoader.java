package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the editor's toolbar as the user set it up: the tools in their saved order
 * (tools missing from the saved order follow in their own order), each shown or hidden.
 */
public class ToolItemLoader {

    private final AppPreferences preferences;

    public ToolItemLoader(AppPreferences preferences) {
        this.preferences = preferences;
    }

    public List<ToolEntry> load() {
        List<ToolEntry> entries = new ArrayList<>();
        List<ToolbarItem> added = new ArrayList<>();
        String order = preferences.getToolbarOrder();
        if (order != null && !order.isEmpty()) {
            for (String id : order.split(",")) {
                ToolbarItem tool = ToolbarItem.fromId(Integer.parseInt(id));
                if (tool != null && !added.contains(tool)) {
                    added.add(tool);
                }
            }
        }
        for (ToolbarItem tool : ToolbarItem.values()) {
            if (!added.contains(tool)) {
                added.add(tool);
            }
        }
        for (ToolbarItem tool : added) {
            entries.add(new ToolEntry(tool, preferences.isToolEnabled(tool)));
        }
        return entries;
    }

    /**
     * Keeps the order of entries; whether each is shown is saved by the caller.
     */
    public void save(List<ToolEntry> entries) {
        StringBuilder order = new StringBuilder();
        for (ToolEntry entry : entries) {
            if (order.length() > 0) {
                order.append(',');
            }
            order.append(entry.getTool().getId());
        }
        preferences.setToolbarOrder(order.toString());
    }
}
