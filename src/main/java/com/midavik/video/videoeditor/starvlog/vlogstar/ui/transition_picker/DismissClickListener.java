/*
 * Dismisses the picker when the activity's overlay is tapped; the fragment sets it in
 * onActivityCreated and detaches it in dismiss.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TransitionPickerFragment fragment;

    DismissClickListener(TransitionPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
