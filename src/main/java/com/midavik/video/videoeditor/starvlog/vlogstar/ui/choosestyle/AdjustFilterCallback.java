/*
 * Receives events from the filter-adjust fragment and applies them to the activity's shared filter
 * state. Strength changes update both the live filter intensity and the selected filter item, then
 * refresh that row in the list. Finishing restores the expand button and pops the back stack.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

class AdjustFilterCallback implements AdjustVideoFilterFragment.Callback2 {
    final ChooseStyleActivity activity;
    final VideoFiltersAdapter adapter;

    AdjustFilterCallback(ChooseStyleActivity activity, VideoFiltersAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onStrengthChanged(float strength) {
        // Without an intensity object nothing is updated, not even the item's strength or the list
        // label.
        if (activity.filterIntensity != null) {
            activity.filterIntensity.setStrength(strength);
            activity.filterItem.setStrength(strength);

            // Notify the adapter to show the correct strength label in the filter list
            adapter.notifyItemChanged(activity.selectedFilter.ordinal());
        }
    }

    @Override
    public void onFinished(boolean filterApplied) {
        // Both outcomes end the same way here, since filterApplied is not read.
        activity.setExpandButtonVisible(true);

        activity.popBackStack();
    }
}
