/*
 * Presenter behind the sound picker. openPage records the page type and start time, prepares the
 * attached view for one of three pages and starts an asynchronous load from SoundRepository, whose
 * callback fills the list. Selecting an item stores it and resolves its playable path, which
 * SoundFileCallback passes to the view for playback. Every load subscribes its callback and
 * registers it with addSubscription. The static helpers map a picked Uri to a filesystem path for
 * the activity's file picker.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.soundpicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.Analytics;
import unnamed.BasePresenter;
import unnamed.FileUtils;
import unnamed.MainThread;
import unnamed.Observable;
import unnamed.Schedulers;
import unnamed.SoundItem;
import unnamed.SoundRepository;
import unnamed.Subscription;

public class SoundPickerPresenter extends BasePresenter<SoundPickerActivity>
{
    private SoundRepository repository;
    /**
     * Set by openPage: 0 is the music library, 1 sound tracks, 2 sound effects, and -1 means the
     * intent carried no type. The activity's handleSelection sends type 0 to trimming.
     */
    private int pageType;
    private long startTime;
    private int projectId;
    /**
     * The item last passed to selectSound. clearSelection sets it to null when playback setup
     * fails, and onClickDone reads it.
     */
    private SoundItem selectedSound;

    /**
     * Each of these three checks compares only the Uri authority with one document provider's
     * authority. getPathFromUri uses them to choose how to resolve the Uri.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Queries the single _data column and returns its value from the first row. It returns null
     * when the cursor is null or empty, or when the query throws an Exception. The cursor is
     * closed on every path, and other throwables are rethrown after it is closed.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                if (cursor != null) {
                    cursor.close();
                }
                return path;
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            throw t;
        }
        return null;
    }

    // Resolves a picked Uri to a file path; download documents that can't be queried are copied into the project folder.
    public static String getPathFromUri(Context context, Uri uri, int projectId) {
        String sound;
        String copiedPath = null;
        // Document Uris on API 19 and later are handled according to their provider authority.
        // Other Uris fall through to the scheme checks below.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // External storage ids look like volume:relative/path. Only the primary volume is
                // mapped, so primary:Music/a.mp3 becomes the external storage directory plus
                // /Music/a.mp3. Other volumes fall through and return null.
                String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(idParts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + idParts[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String[] externalUris = {"", "", ""};
                sound = DocumentsContract.getDocumentId(uri);
                try {
                    // A non-numeric document id makes Long.valueOf throw. The exception is caught,
                    // and control moves on to the copy fallback below.
                    long id = Long.valueOf(sound).longValue();
                    for (String externalUri : externalUris) {
                        String path = queryDataColumn(context, ContentUris.withAppendedId(Uri.parse(externalUri), id), null, null);
                        if (path != null) {
                            return path;
                        }
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Fallback: copies the content into a unique .isound file under the project's
                // audio path and returns that copy's path. It returns null when getUniqueFile
                // returns null.
                sound = FileUtils.getProjectAudioPath(projectId, ".isound");
                File audioFile = new File(sound);
                audioFile = FileUtils.getUniqueFile(audioFile.getParentFile(), audioFile.getName());
                if (audioFile != null) {
                    copiedPath = audioFile.getAbsolutePath();
                    FileUtils.copyToFile(context, uri, copiedPath);
                }
                return copiedPath;
            } else if (isMediaDocument(uri)) {
                // Media ids look like type:id, such as audio:42. The type picks the MediaStore
                // table, and the id is matched against _id.
                String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                String type = idParts[0];
                Uri externalUri = null;
                if ("image".equals(type)) {
                    externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    externalUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryDataColumn(context, externalUri, "_id=?", new String[]{idParts[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    SoundPickerPresenter(SoundRepository repository, int projectId) {
        this.repository = repository;
        this.projectId = projectId;
    }

    /**
     * Needs an attached view. Each known type first switches the view into its state and then
     * starts its load. A type of -1 does nothing, and any other unknown value only logs the screen
     * with an empty page name.
     */
    void openPage(Context context, int pageType, long startTime) {
        String page = "";
        this.pageType = pageType;
        this.startTime = startTime;
        if (this.pageType != -1) {
            if (this.pageType == 2) {
                getView().showEffectsState();
                loadSoundEffects(context);
                page = "Sound Effects Page";
            } else if (this.pageType == 1) {
                getView().showTracksState();
                loadSoundTracks(context);
                page = "Sound Tracks Page";
            } else if (this.pageType == 0) {
                getView().showFilePickerButton();
                getView().getProgressDialog();
                loadMusicLibrary(context);
                page = "Music Library Page";
            }
            Analytics.getInstance().logScreen(getView(), page);
        }
    }

    /**
     * Progress is shown before subscribing, and SoundEffectsCallback hides it on either outcome.
     * The repository work runs on the background scheduler, and the result comes back on the main
     * thread, where the view can be touched.
     */
    private void loadSoundEffects(Context context) {
        getView().showProgress(2131755258);
        Observable<List<SoundItem>> observable = this.repository.getSoundEffects(context).runOn(Schedulers.background()).deliverOn(MainThread.scheduler());
        SoundEffectsCallback callback = new SoundEffectsCallback(this);
        observable.subscribe(callback);
        addSubscription((Subscription) callback);
    }

    /**
     * Reads the bundled tracks.json from assets. If the file can't be opened, the method returns
     * before showing progress, and the page stays empty with no message.
     */
    private void loadSoundTracks(Context context) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open("Sounds/Tracks/tracks.json");
        } catch (IOException ex) {
            return;
        }
        getView().showProgress(2131755258);
        Observable<List<SoundItem>> observable = this.repository.getSoundTracks(stream).runOn(Schedulers.background()).deliverOn(MainThread.scheduler());
        SoundTracksCallback callback = new SoundTracksCallback(this);
        observable.subscribe(callback);
        addSubscription((Subscription) callback);
    }

    /**
     * The activity calls this when a selected sound can't be opened. With the selection dropped, a
     * later Done sets a cancelled result instead of returning that item.
     */
    void clearSelection() {
        this.selectedSound = null;
        getView().showToast(2131755266);
    }

    /**
     * Stores the item before loading, so Done can return it even while its path is still being
     * resolved.
     */
    void selectSound(SoundItem item) {
        this.selectedSound = item;
        loadSelectedSound(item);
    }

    SoundItem getSelectedSound() {
        return this.selectedSound;
    }

    int getPageType() {
        return this.pageType;
    }

    long getStartTime() {
        return this.startTime;
    }

    /**
     * Follows the same pattern as the other list loads, with MusicLibraryCallback hiding the
     * progress indicator.
     */
    private void loadMusicLibrary(Context context) {
        getView().showProgress(2131755258);
        Observable<List<SoundItem>> observable = this.repository.getMusicLibrary(context).runOn(Schedulers.background()).deliverOn(MainThread.scheduler());
        MusicLibraryCallback callback = new MusicLibraryCallback(this);
        observable.subscribe(callback);
        addSubscription((Subscription) callback);
    }

    /**
     * Uses the file-IO scheduler rather than the background one. SoundFileCallback then plays the
     * resolved path or shows an error dialog.
     */
    private void loadSelectedSound(SoundItem item) {
        getView().showProgress(2131755516);
        Observable<String> observable = this.repository.getSoundPath(item).runOn(Schedulers.fileIo()).deliverOn(MainThread.scheduler());
        SoundFileCallback callback = new SoundFileCallback(this);
        observable.subscribe(callback);
        addSubscription((Subscription) callback);
    }
}
