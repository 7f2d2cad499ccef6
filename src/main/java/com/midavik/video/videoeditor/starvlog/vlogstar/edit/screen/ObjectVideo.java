package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

/**
 * One exported video of "my studio": its file name and its path.
 */
public class ObjectVideo {
    private final String name;
    private final String pathFile;

    public ObjectVideo(String name, String pathFile) {
        this.name = name;
        this.pathFile = pathFile;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }
}
