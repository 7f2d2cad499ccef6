package unnamed;

/**
 * Told when a filter of the style screen's list is tapped.
 */
public interface FilterListener {

    /**
     * @param index    the tapped row
     * @param position 1 for a newly selected filter, 2 when the selected one was tapped again
     */
    void onFilterSelected(int index, int position);
}
