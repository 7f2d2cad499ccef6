/*
 * Body of the writer thread started by RecordVoicePresenter.startRecording; it calls
 * writeAudioData, which returns when recording stops.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

class WriteAudioTask implements Runnable {

    final RecordVoicePresenter presenter;

    WriteAudioTask(RecordVoicePresenter recordvoicepresenter) {
        super();
        presenter = recordvoicepresenter;
    }

    @Override
    public void run() {
        presenter.writeAudioData();
    }
}
