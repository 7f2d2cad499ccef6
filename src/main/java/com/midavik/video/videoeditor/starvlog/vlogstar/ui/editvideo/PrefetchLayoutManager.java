package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import unnamed.FeatureGate;

public class PrefetchLayoutManager extends LinearLayoutManager {
    private Context context;
    /**
     * Converted once when the manager is created. The same value is returned for every layout
     * state.
     */
    private int extraLayoutSpace = FeatureGate.dpToPx(2000.0F);

    public PrefetchLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    /**
     * Lays out a fixed extra area beyond the visible one so items are ready before they scroll in.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return this.extraLayoutSpace;
    }
}
