/*
 * Progress listener that WaveformLoader hands to SoundFile.fromStream for assets; it ignores the
 * reported fraction and returns true, so this listener itself never halts decoding.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.data.audio.soundarrayextractor.soundfile.SoundFile;

class ContinueProgressListener implements SoundFile.ProgressListener {
    final WaveformLoader loader;

    ContinueProgressListener(WaveformLoader loader) {
        this.loader = loader;
    }

    /**
     * Всегда разрешает продолжить разбор.
     */
    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }
}
