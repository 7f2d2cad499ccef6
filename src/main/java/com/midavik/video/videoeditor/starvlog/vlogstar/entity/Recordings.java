package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings of one camera session, in the order they were made. A new recording starts when
 * the mode or the square setting changes; files recorded after that join it.
 */
public class Recordings {

    /**
     * Files recorded in one mode and frame shape, with the camera and device orientation (degrees)
     * of the recording's start.
     */
    public static class Recording {
        public RecordMode mode;
        public boolean isSquare;
        public boolean fromFrontalCamera;
        public int deviceOrientation;
        private final List<String> fileList = new ArrayList<>();

        public void addFile(String path) {
            fileList.add(path);
        }

        public List<String> getFileList() {
            return fileList;
        }
    }

    private final List<Recording> recordings = new ArrayList<>();

    public void add(Recording recording) {
        recordings.add(recording);
    }

    /**
     * The latest recording, or null when there is none.
     */
    public Recording getLast() {
        return recordings.isEmpty() ? null : recordings.get(recordings.size() - 1);
    }

    public void removeLast() {
        recordings.remove(recordings.size() - 1);
    }

    public void removeAll() {
        recordings.clear();
    }

    /**
     * A JSON array with one object per recording: mode (its name), isSquare, fromFrontalCamera,
     * deviceOrientation and files.
     */
    public String toJson() {
        JSONArray array = new JSONArray();
        try {
            for (Recording recording : recordings) {
                JSONObject object = new JSONObject();
                object.put("mode", recording.mode.name());
                object.put("isSquare", recording.isSquare);
                object.put("fromFrontalCamera", recording.fromFrontalCamera);
                object.put("deviceOrientation", recording.deviceOrientation);
                object.put("files", new JSONArray(recording.fileList));
                array.put(object);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }
}
