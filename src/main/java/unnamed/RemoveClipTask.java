package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

/**
 * Mirrors the clip (or turns a mirrored clip back) and saves it; emits true. Any exception goes
 * to onError.
 */
class RemoveClipTask implements Emitter3<Boolean> {
    final ClipRepository repository;
    final VideoClip clip;

    RemoveClipTask(ClipRepository repository, VideoClip clip) {
        this.repository = repository;
        this.clip = clip;
    }

    @Override
    public void subscribe(Emitter2<Boolean> emitter) throws Exception {
        try {
            clip.setFlipped(!clip.isFlipped());
            clip.update();
            emitter.onSuccess(true);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
