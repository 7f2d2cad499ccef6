package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends of the signed-in Snapchat account, as the sign-in last loaded them; empty until
 * then.
 */
public final class SnapchatFriendManager {

    private static List<SnapchatFriend> friends = new ArrayList<>();

    private SnapchatFriendManager() {
    }

    public static synchronized List<SnapchatFriend> getFriends() {
        return new ArrayList<>(friends);
    }

    public static synchronized void setFriends(List<SnapchatFriend> list) {
        friends = new ArrayList<>(list);
    }
}
