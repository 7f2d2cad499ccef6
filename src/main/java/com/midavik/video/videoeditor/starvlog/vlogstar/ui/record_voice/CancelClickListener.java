package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import android.view.View;

import unnamed.hd;

/**
 * Forwards a tap on the close button to onClickCancel, which deletes the raw file and cancels the
 * edit.
 */
class CancelClickListener extends hd {

    final RecordVoiceFragment_ViewBinding binding;
    final RecordVoiceFragment fragment;

    CancelClickListener(RecordVoiceFragment_ViewBinding recordvoicefragment_viewbinding, RecordVoiceFragment recordvoicefragment) {
        super();
        binding = recordvoicefragment_viewbinding;
        fragment = recordvoicefragment;
    }

    @Override
    public void a(View view) {
        fragment.onClickCancel();
    }
}
