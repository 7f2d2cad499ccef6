package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.GalleryPickerActivity;

import java.util.List;

/**
 * Reads the gallery's photos and videos in the background behind a progress dialog, then shows
 * them all in the picker.
 */
class LoadMediaTask extends BackgroundTask<List<MediaItem>> {
    final GalleryPresenter presenter;
    final GalleryPickerActivity activity;

    LoadMediaTask(GalleryPresenter presenter, GalleryPickerActivity activity) {
        super(activity);
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public List<MediaItem> doInBackground() {
        presenter.queryMedia();
        return presenter.allItems;
    }

    @Override
    public void onPostExecute(List<MediaItem> items) {
        super.onPostExecute(items);
        activity.loadItems(items);
    }
}
