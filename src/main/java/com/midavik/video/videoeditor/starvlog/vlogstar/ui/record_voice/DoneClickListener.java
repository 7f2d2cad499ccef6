/*
 * Debounced click handler for the done button; a click calls fragment.onClickDone, which has the
 * presenter stop recording and then encode the audio, or discard it when no segment was ever
 * started.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener {

    final RecordVoiceFragment_ViewBinding binding;
    final RecordVoiceFragment fragment;

    DoneClickListener(RecordVoiceFragment_ViewBinding recordvoicefragment_viewbinding, RecordVoiceFragment recordvoicefragment) {
        super();
        binding = recordvoicefragment_viewbinding;
        fragment = recordvoicefragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickDone();
    }
}
