package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import android.view.View;

import unnamed.hd;

/**
 * Forwards a tap on the done button to onClickDone, which encodes, or discards if nothing was
 * recorded.
 */
class DoneClickListener extends hd {

    final RecordVoiceFragment_ViewBinding binding;
    final RecordVoiceFragment fragment;

    DoneClickListener(RecordVoiceFragment_ViewBinding recordvoicefragment_viewbinding, RecordVoiceFragment recordvoicefragment) {
        super();
        binding = recordvoicefragment_viewbinding;
        fragment = recordvoicefragment;
    }

    @Override
    public void a(View view) {
        fragment.onClickDone();
    }
}
