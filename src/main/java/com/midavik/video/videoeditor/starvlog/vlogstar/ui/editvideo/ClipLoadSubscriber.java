/*
 * Builds the timeline item for a clip inside a single-result emitter. For an audio item, a clone
 * of its AudioData is added as a new sound item; any other item's data is treated as subtitle data
 * and looked up. The result, or any exception thrown on the way, goes to the emitter, so failures
 * reach the subscriber's onError rather than escaping subscribe.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;

import unnamed.AudioTimelineItem;
import unnamed.Emitter2;
import unnamed.Emitter3;
import unnamed.TimelineItem;

class ClipLoadSubscriber implements Emitter3<TimelineItem> {
    final EditVideoPresenter editor;
    final TimelineItem clip;

    ClipLoadSubscriber(EditVideoPresenter editor, TimelineItem clip) {
        this.editor = editor;
        this.clip = clip;
    }

    @Override
    public void subscribe(Emitter2<TimelineItem> emitter) throws Exception {
        try {
            TimelineItem item;
            if (clip instanceof AudioTimelineItem) {
                AudioData audioData = (AudioData) clip.getData();
                audioData = editor.audioTrackLoader.cloneAudio(audioData);
                // The cloned audio is committed before addSoundItem builds an item from it.
                editor.audioTrackLoader.commit();
                item = editor.addSoundItem(audioData);
            } else {
                // Any non-audio clip is cast to SubtitleData; another data type throws
                // ClassCastException, which the catch hands to onError.
                SubtitleData subtitleData = (SubtitleData) clip.getData();
                item = editor.findSubtitleItem(subtitleData);
            }
            emitter.onSuccess(item);
        } catch (Exception ex) {
            emitter.onError(ex);
        }
    }
}
