package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.provider.MediaStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Where the sound picker's lists come from: the music on the device (MediaStore), the bundled
 * sound tracks (assets "Sounds/Tracks", listed in tracks.json) and the bundled sound effects
 * (assets "Sounds/Effects/&lt;category&gt;/&lt;file&gt;", one category per folder).
 */
public class SoundRepository {

    static final String ASSET_ROOT = "Sounds/";
    private static final String TRACKS_FOLDER = ASSET_ROOT + "Tracks/";
    private static final String EFFECTS_FOLDER = ASSET_ROOT + "Effects";

    /**
     * The device's music, sorted by title.
     */
    public Observable<List<SoundItem>> getMusicLibrary(Context context) {
        return Observable.create((OnSubscribe<List<SoundItem>>) emitter -> {
            List<SoundItem> items = new ArrayList<>();
            String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                    MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC")) {
                while (cursor != null && cursor.moveToNext()) {
                    items.add(new SoundItem(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2), true, true));
                }
            }
            emitter.onSuccess(items);
        });
    }

    /**
     * The bundled tracks listed in the stream, a JSON array of {"title", "file"} with files in
     * the tracks folder. The stream is closed.
     */
    public Observable<List<SoundItem>> getSoundTracks(InputStream stream) {
        return Observable.create((OnSubscribe<List<SoundItem>>) emitter -> {
            JSONArray tracks = new JSONArray(readText(stream));
            List<SoundItem> items = new ArrayList<>();
            for (int i = 0; i < tracks.length(); i++) {
                JSONObject track = tracks.getJSONObject(i);
                items.add(new SoundItem(i, track.getString("title"),
                        TRACKS_FOLDER + track.getString("file"), true, true));
            }
            emitter.onSuccess(items);
        });
    }

    /**
     * The bundled effects, a category heading per folder with its sounds as children, both in
     * name order. A sound is named after its file without the extension.
     */
    public Observable<List<SoundItem>> getSoundEffects(Context context) {
        return Observable.create((OnSubscribe<List<SoundItem>>) emitter -> {
            AssetManager assets = context.getAssets();
            List<SoundItem> categories = new ArrayList<>();
            int id = 0;
            // A category is the folder of a name: an asset manager may list the files inside
            // the folders too, as category/file.
            Set<String> folders = new HashSet<>();
            for (String name : assets.list(EFFECTS_FOLDER)) {
                folders.add(name.split("/")[0]);
            }
            for (String category : sorted(folders.toArray(new String[0]))) {
                SoundItem heading = new SoundItem(id++, category, null, false, false);
                String folder = EFFECTS_FOLDER + "/" + category;
                for (String file : sorted(assets.list(folder))) {
                    int dot = file.lastIndexOf('.');
                    heading.getChildren().add(new SoundItem(id++, dot > 0 ? file.substring(0, dot) : file,
                            folder + "/" + file, true, true));
                }
                categories.add(heading);
            }
            emitter.onSuccess(categories);
        });
    }

    /**
     * The path to play the sound from: a bundled sound's asset path, or the file of a device
     * sound, which must exist.
     */
    public Observable<String> getSoundPath(SoundItem item) {
        return Observable.create((OnSubscribe<String>) emitter -> {
            String path = item.getPath();
            if (!path.startsWith(ASSET_ROOT) && !new File(path).exists()) {
                throw new FileNotFoundException(path);
            }
            emitter.onSuccess(path);
        });
    }

    private static List<String> sorted(String[] names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        list.sort((a, b) -> a.toLowerCase(Locale.US).compareTo(b.toLowerCase(Locale.US)));
        return list;
    }

    private static String readText(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
