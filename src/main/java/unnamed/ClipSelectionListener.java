package unnamed;

/**
 * Hears a tap on the editor's clip strip: the tapped position and its select state (1 newly
 * selected, 2 the selected clip tapped again).
 */
public interface ClipSelectionListener {
    void onSelectionChanged(int position, int selectState);
}
