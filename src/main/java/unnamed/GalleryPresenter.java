/*
 * Backs the gallery picker screen: initialize reads the active project, settles the clip limit and
 * submits a LoadMediaTask for this presenter and view. queryMedia rebuilds the video, photo and
 * combined lists from MediaQuery cursors and starts an empty selection, and notifyLoaded later
 * prunes entries whose files fail FileUtils.isValidFile. toggleItem keeps selectedItems in step
 * with each item's flag, and submitSelection hands that list to VideoClipImporter. selectedItems
 * exists only after queryMedia has run.
 */
package unnamed;

import android.database.Cursor;

import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.GalleryPickerActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class GalleryPresenter extends BasePresenter<GalleryPickerActivity> {

    private List<MediaItem> videoItems;
    private List<MediaItem> photoItems;
    private List<MediaItem> selectedItems;

    /**
     * Все элементы: фото и видео, отсортированные по убыванию id.
     */
    List<MediaItem> allItems;
    private VideoProject activeProject;
    /**
     * Limit handed to VideoClipImporter; a -1 from initialize becomes the project's clip count, or
     * stays -1 when no project was found.
     */
    private int maxClips;

    public void initialize(int maxClips) {
        // Must come before the -1 check, which reads activeProject.
        loadActiveProject();

        //Если число не задано (-1), берётся количество клипов проекта
        if (maxClips == -1
                && activeProject != null) {
            maxClips = activeProject.getClipList().size();
        }
        this.maxClips = maxClips;

        // Loading starts even without a project; in that case the confirm dialog is already
        // showing.
        startLoading();
    }

    /**
     * Отображение элементов только фото или видео.
     *
     * @param type тип медиа: фото, видео, или все.
     */
    public void showItemsOfType(MediaItem.MediaType type) {
        // Each branch passes the current list reference, which is null until queryMedia has filled
        // it.
        switch (type) {
            case ALL:
                getView().applyFilter(MediaItem.MediaType.ALL, allItems);
                break;
            case PHOTOS:
                getView().applyFilter(MediaItem.MediaType.PHOTOS, photoItems);
                break;
            case VIDEOS:
                getView().applyFilter(MediaItem.MediaType.VIDEOS, videoItems);
                break;
        }
    }

    /**
     * Переключить в представлении как выбранное или еще не выбраное.
     *
     * @param item выбранный элемент.
     */
    public void toggleItem(MediaItem item) {
        // Without a project no item can be selected, so selectedItems stays empty.
        if (activeProject == null) {
            getView().showConfirmDialog();
        } else {
            // Deselecting is always allowed; selecting needs a non-null path that exists on disk.
            if (item.isSelected()
                    || (item.getPath() != null
                        && new File(item.getPath()).exists())) {
                item.setSelected(!item.isSelected());

                /*  Проверка длительности видео. */
                int totalDuration = activeProject.getDuration()
                        + (item.getType() == MediaItem.MediaType.PHOTOS
                        ? activeProject.getPhotoDuration()
                        : item.getDuration());
                // The total is project duration plus this item plus every already selected item,
                // photos counting as the project's photo duration; it is tested only when the item
                // has just been selected. Example: project 3,000,000, one selected video of
                // 500,000 and a new video of 200,000 give 3,700,000, which exceeds 3,600,000 and
                // is rejected.
                for (MediaItem selected : selectedItems) {
                    totalDuration += (selected.getType() == MediaItem.MediaType.PHOTOS
                            ? activeProject.getPhotoDuration()
                            : selected.getDuration());
                }
                // The flag is reverted before the dialog, so a rejected item never reaches
                // selectedItems.
                if (item.isSelected() && totalDuration > 3600000) {
                    item.setSelected(false);
                    getView().showProgressDialog();
                } else {
                    updateSelection(item);
                }
            } else {
                // A missing file leaves the flag unchanged.
                getView().showErrorDialog();
            }
        }
    }

     private void updateSelection(MediaItem item) {
         if (item.isSelected()) {
             selectedItems.add(item);
         } else {
             selectedItems.remove(item);
         }
     }

     /**
      * Обновление (загрузка) медиафайлов из системы.
      */
    private void startLoading() {
        TaskRunner.submit(new LoadMediaTask(this, getView()));
    }

    /**
     * Package-private and rebuilds every list from scratch, so calling it again drops the current
     * selection. Video columns are read as path, duration, id; image columns as id, path.
     */
    final void queryMedia() {
        TreeMap<Integer, MediaItem> allMap = new TreeMap<>();
        selectedItems = new ArrayList<>();
        videoItems = new ArrayList<>();
        Cursor videoCursor = MediaQuery.queryVideos(getView());
        if (videoCursor != null) {
            for (int i = 0; i < videoCursor.getCount(); i++) {
                videoCursor.moveToPosition(i);

                String path = videoCursor.getString(0);
                int duration = videoCursor.getInt(1);
                int id = videoCursor.getInt(2);

                // Videos with no positive duration or an invalid file are skipped entirely.
                if (duration > 0 && FileUtils.isValidFile(path)) {
                    MediaItem item =
                            new MediaItem(id,
                                    MediaItem.MediaType.VIDEOS,
                                    path,
                                    duration);

                    videoItems.add(item);
                    allMap.put(id, item);
                }

            }
            videoCursor.close();
        }
        photoItems = new ArrayList<>();
        Cursor photoCursor = MediaQuery.queryImages(getView());
        if (photoCursor != null) {
            for (int i = 0; i < photoCursor.getCount(); i++) {
                photoCursor.moveToPosition(i);
                int id = photoCursor.getInt(0);
                String path = photoCursor.getString(1);

                if (FileUtils.isValidFile(path)) {
                    //GIF файлы считаются видео.
                    MediaItem.MediaType mediaType = MediaItem.MediaType.PHOTOS;
                    // A GIF is typed VIDEOS with duration 0 but stays in photoItems, so the PHOTOS
                    // filter lists it and toggleItem adds 0 for it instead of the photo duration.
                    if (path.toLowerCase().endsWith(".gif")) {
                        mediaType = MediaItem.MediaType.VIDEOS;
                    }

                    MediaItem item =
                            new MediaItem(id, mediaType, path, 0);
                    photoItems.add(item);
                    // An image sharing an id with a video replaces it in the map, so allItems
                    // holds only one of the two.
                    allMap.put(id, item);
                }
            }
            photoCursor.close();
        }
        // Copies the map values, highest id first, into a separate ArrayList that removeMissing
        // can shrink.
        allItems = Collections.list(Collections.enumeration(allMap.descendingMap().values()));
    }

    /**
     * Загрузка текущего проекта видео.
     */
    private void loadActiveProject() {
        activeProject = VideoProjectScope.getInstance().getActiveProject(getView());

        //Проект не определен.
        if (activeProject == null) {
            Logger.error(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            getView().showConfirmDialog();
        }
    }

    /**
     * Does nothing until queryMedia has built allItems.
     */
    public void notifyLoaded() {
        if (allItems != null) {
            // Pruning each type list also removes the same items from allItems.
            removeMissing(videoItems);
            removeMissing(photoItems);
            getView().getProgressDialog();
        }
    }

    /**
     * Передача выбранных элементов в проект.
     */
    public void submitSelection() {
        //Пользователь не выбрал ничего.
        if (selectedItems == null || selectedItems.size() == 0) {
            getView().finishWithResult(null, false);
            return;
        }

        //Создание видео клипов из выбранных элементов.
        VideoClipImporter builder = new VideoClipImporter(getView(), activeProject);
        builder.setListener(new ImportListener(this));
        builder.loadClipsWithListener(selectedItems, maxClips);
    }

    /**
     * Iterator.remove lets entries be dropped while the list is walked without a
     * ConcurrentModificationException.
     */
    private void removeMissing(List<MediaItem> items) {
        Iterator<MediaItem> it = items.iterator();
        while (it.hasNext()) {
            MediaItem item = it.next();
            if (!FileUtils.isValidFile(item.getPath())) {
                allItems.remove(item);
                it.remove();
            }
        }
    }

}
