/*
 * Progress listener for sound-file decoding that answers true to every progress report and holds
 * the loader it was built with.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.data.audio.soundarrayextractor.soundfile.SoundFile;

class AcceptAllListener implements SoundFile.ProgressListener {
    final WaveformLoader loader;

    AcceptAllListener(WaveformLoader load) {
        loader = load;
    }

    @Override
    public boolean reportProgress(double time) {
        return true;
    }
}
