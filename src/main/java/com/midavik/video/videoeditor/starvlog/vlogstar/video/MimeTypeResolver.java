package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.media.MediaMetadataRetriever;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.Logger;

/**
 * Tells the MIME type of a file the importer gets, and whether it can become a video clip.
 */
class MimeTypeResolver {

    static final String UNKNOWN = "application/octet-stream";

    private static final Map<String, String> TYPES_BY_EXTENSION = new HashMap<>();

    /**
     * Formats the platform plays and the editor can render, and GIFs, which the importer turns
     * into videos.
     */
    private static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList(
            "video/mp4", "video/3gpp", "video/3gpp2", "video/webm", "video/x-matroska",
            "video/quicktime", "video/mp2ts", "image/gif"));

    static {
        TYPES_BY_EXTENSION.put("mp4", "video/mp4");
        TYPES_BY_EXTENSION.put("m4v", "video/mp4");
        TYPES_BY_EXTENSION.put("3gp", "video/3gpp");
        TYPES_BY_EXTENSION.put("3g2", "video/3gpp2");
        TYPES_BY_EXTENSION.put("webm", "video/webm");
        TYPES_BY_EXTENSION.put("mkv", "video/x-matroska");
        TYPES_BY_EXTENSION.put("mov", "video/quicktime");
        TYPES_BY_EXTENSION.put("ts", "video/mp2ts");
        TYPES_BY_EXTENSION.put("avi", "video/x-msvideo");
        TYPES_BY_EXTENSION.put("wmv", "video/x-ms-wmv");
        TYPES_BY_EXTENSION.put("flv", "video/x-flv");
        TYPES_BY_EXTENSION.put("gif", "image/gif");
        TYPES_BY_EXTENSION.put("jpg", "image/jpeg");
        TYPES_BY_EXTENSION.put("jpeg", "image/jpeg");
        TYPES_BY_EXTENSION.put("png", "image/png");
        TYPES_BY_EXTENSION.put("webp", "image/webp");
        TYPES_BY_EXTENSION.put("heic", "image/heic");
    }

    private MimeTypeResolver() {
    }

    /**
     * The type of the file at path: from its extension, else from what the file holds, else from
     * the extension of originalPath (the picture a photo clip's video was made from), else
     * UNKNOWN.
     */
    static String getMimeType(String path, String originalPath) {
        String mime = fromExtension(path);
        if (mime == null) {
            mime = fromContent(path);
        }
        if (mime == null) {
            mime = fromExtension(originalPath);
        }
        return mime != null ? mime : UNKNOWN;
    }

    static boolean isSupported(String mime) {
        return SUPPORTED.contains(mime);
    }

    private static String fromExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        return TYPES_BY_EXTENSION.get(path.substring(dot + 1).toLowerCase(Locale.US));
    }

    private static String fromContent(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        } catch (RuntimeException e) {
            Logger.warning(e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.warning(e);
            }
        }
    }
}
