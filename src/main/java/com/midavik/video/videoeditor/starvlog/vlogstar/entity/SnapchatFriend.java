package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

/**
 * A Snapchat friend a video can be sent to, known by the name the friends list shows; the name is
 * also what the share names the recipient by.
 */
public class SnapchatFriend {

    private final String name;

    public SnapchatFriend(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
