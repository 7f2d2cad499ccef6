package com.midavik.video.videoeditor.starvlog.vlogstar;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Robolectric's muxer writes the samples of a copy but no mp4 header, so the retriever knows
 * nothing of the files a tool writes: here a file it knows nothing of reads as a 640x360 video of
 * one second, as the fixture's clips are.
 */
@Implements(MediaMetadataRetriever.class)
public class CopiedVideoRetriever extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String value = super.extractMetadata(keyCode);
        if (value != null) {
            return value;
        }
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return "1000";
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return "640";
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return "360";
            default:
                return null;
        }
    }
}
