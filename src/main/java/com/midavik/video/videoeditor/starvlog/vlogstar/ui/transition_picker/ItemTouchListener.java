package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
    final TransitionPickerAdapter adapter;
    final TransitionPickerAdapter.TransitionPickerViewHolder holder;

    ItemTouchListener(TransitionPickerAdapter adapter, TransitionPickerAdapter.TransitionPickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Forward touches on the image to the item layout so it shows its pressed state
        holder.itemLayout.onTouchEvent(motionEvent);
        // Returning false leaves the event unconsumed, so the image still handles it normally.
        return false;
    }
}
