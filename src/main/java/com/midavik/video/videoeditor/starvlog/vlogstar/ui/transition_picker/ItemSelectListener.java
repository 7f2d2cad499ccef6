/*
 * Turns a row tap into a transition choice by looking the position up in the same list the adapter
 * shows, then closes the picker.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.view.View;

import java.util.List;

import unnamed.OnItemClickListener;
import unnamed.TransitionHelper;

class ItemSelectListener implements OnItemClickListener {
    final TransitionPickerFragment fragment;
    final List list;

    ItemSelectListener(TransitionPickerFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no listener set, the tap does nothing and the picker stays open.
        if (fragment.listener != null) {
            fragment.listener.onTransitionSelected((TransitionHelper.EffectOption) list.get(position));
            fragment.dismiss();
        }

    }
}
