/*
 * Applies a volume to the sound track manager. When applyToClip is set and the track has audio at
 * a different volume, it also stores the new volume on the audio data and saves it through the
 * audio track loader. The completer is completed unless one of these calls throws.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;

import unnamed.Completer;
import unnamed.Emitter;

class VolumeUpdateAction implements Emitter {
    final EditVideoPresenter editor;
    final int volume;
    final boolean applyToClip;

    VolumeUpdateAction(EditVideoPresenter editor, int volume, boolean applyToClip) {
        this.editor = editor;
        this.volume = volume;
        this.applyToClip = applyToClip;
    }

    @Override
    public void execute(Completer completer) throws Exception {
        editor.soundTrackManager.setVolume(volume);
        AudioData audioData = editor.soundTrackManager.getAudio();
        if (applyToClip && audioData != null) {
            if (audioData.getVolume() != volume) {
                // The project is cached once per busy period: the first change caches it and sets
                // busy, and later changes skip the cache.
                if (!editor.busy) {
                    editor.cacheCurrentProject();
                    editor.busy = true;
                }
                audioData.setVolume(volume);
                editor.audioTrackLoader.save(audioData);
            }
        }
        completer.complete();
    }
}
