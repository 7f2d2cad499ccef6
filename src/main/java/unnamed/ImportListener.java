package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Ends the gallery picker once the picked items are clips of the project: it hands back the new
 * clips' ids and whether any of them is a photo.
 */
class ImportListener implements VideoClipImporter.ImportListener {
    final GalleryPresenter presenter;

    ImportListener(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onClipsLoaded(List<VideoClip> clips, boolean isCorrect) {
        ArrayList<Integer> ids = new ArrayList<>(clips.size());
        boolean hasPhotos = false;
        for (VideoClip clip : clips) {
            ids.add(clip.getId());
            hasPhotos |= clip.isPhoto();
        }
        if (presenter.getView() != null) {
            presenter.getView().finishWithResult(ids, hasPhotos);
        }
    }

    @Override
    public void onError(Exception e) {
        Logger.error(e);
    }
}
