/*
 * Handles a tap in the filter list. It scrolls to the tapped entry, makes it the activity's
 * current filter item, stores in audioReady whether the item can be used, and then either applies
 * its filter type or opens the adjust fragment.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import java.util.List;

import unnamed.FilterItem;
import unnamed.FilterListener;
import unnamed.FilterType;

class FilterSelectListener implements FilterListener {
    final ChooseStyleActivity activity;
    final List filters;

    FilterSelectListener(ChooseStyleActivity activity, List filters) {
        this.activity = activity;
        this.filters = filters;
    }

    @Override
    public void onFilterSelected(int index, int position) {
        activity.filtersRecyclerView.scrollToPosition(index);
        // The raw list is cast per element, so every entry must be a FilterItem.
        activity.filterItem = (FilterItem) filters.get(index);
        activity.audioReady = activity.canUseItem(activity.filterItem);

        // Only a position of exactly 1 applies the filter directly; any other value opens the
        // adjust fragment for the item just stored.
        if (position == 1) {
            FilterType filterType = activity.filterItem.getFilterType();
            activity.selectFilter(filterType);
        } else {
            activity.showAdjustFilterFragment();
        }
    }
}
