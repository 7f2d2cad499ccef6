/*
 * Value source that deletes the given clips from a project and then thins out runs of consecutive
 * transition clips in the project's remaining list. It emits true when it finishes and passes any
 * exception to onError.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.util.ArrayList;
import java.util.List;

class RemoveClipsTask implements ValueSource<Boolean> {
    final ClipRepository owner;
    final VideoProject project;
    final List clips;

    RemoveClipsTask(final ClipRepository clipRepository, List clips, VideoProject project) {
        this.owner = clipRepository;
        this.clips = clips;
        this.project = project;
    }

    @Override
    public void subscribe(ValueEmitter<Boolean> emitter) throws Exception {
        try {
            // A null or empty list deletes nothing and still emits true.
            if (this.clips != null && this.clips.size() > 0) {
                // Delete files
                for (Object object : clips) {
                    VideoClip clip = (VideoClip) object;
                    VideoClipImporter.deleteClip(project, clip);
                }
                List clips = new ArrayList<>(this.project.getClipList());
                int i = clips.size() - 1;
                int transitionIndex = 0;
                // Walks the copied list from the end, counting consecutive transitions and
                // deleting every transition after the first one met in a run. For A, T1, T2, T3,
                // B, the scan keeps T3, deletes T2 and T1, and leaves A, T3, B; any other clip
                // resets the count.
                while (i >= 0) {
                    VideoClip clip = (VideoClip) clips.get(i);
                    if (clip.isTransition()) {
                        transitionIndex++;
                        if (transitionIndex > 1) {
                            VideoClipImporter.deleteClip(this.project, clip);
                        }
                    } else {
                        transitionIndex = 0;
                    }
                    i--;
                }
            }
            emitter.onNext(true);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
