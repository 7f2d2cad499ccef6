/*
 * Debounced click handler for the record button; a click calls fragment.onClickRecord, which
 * checks audio permission and then toggles between starting and stopping one recording segment.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import android.view.View;

import unnamed.DebouncedClickListener;

class RecordClickListener extends DebouncedClickListener {

    final RecordVoiceFragment_ViewBinding binding;
    final RecordVoiceFragment fragment;

    RecordClickListener(RecordVoiceFragment_ViewBinding recordvoicefragment_viewbinding, RecordVoiceFragment recordvoicefragment) {
        super();
        binding = recordvoicefragment_viewbinding;
        fragment = recordvoicefragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickRecord();
    }
}
