/*
 * Debounced click handler for the close button, attached by RecordVoiceFragment_ViewBinding; a
 * click calls fragment.onClickCancel, which deletes the raw recording file and cancels the edit.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {

    final RecordVoiceFragment_ViewBinding binding;
    final RecordVoiceFragment fragment;

    CancelClickListener(RecordVoiceFragment_ViewBinding recordvoicefragment_viewbinding, RecordVoiceFragment recordvoicefragment) {
        super();
        binding = recordvoicefragment_viewbinding;
        fragment = recordvoicefragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickCancel();
    }
}
