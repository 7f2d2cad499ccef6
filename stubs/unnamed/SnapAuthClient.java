// Stand-in for the Snapchat sign-in and friends service, which is an outside service: this build
// has no Snapchat server, so a plain stand-in lets the code run. Any non-empty username and
// password sign in. Its folder on this machine is the one the system property "snapchat.dir" names
// (by default "snapchat" under the app's files): the friends are the names in its "friends.txt",
// one a line (none unless put there); uploaded videos are stored there under their id, and each
// share adds a line to its "shares.txt".
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SnapchatFriend;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SnapAuthClient {

    private SnapAuthClient() {
    }

    private static File folder() {
        File dir = new File(System.getProperty("snapchat.dir",
                new File(VlogStarApp.getInstance().getFilesDir(), "snapchat").getPath()));
        dir.mkdirs();
        return dir;
    }

    /**
     * Signs in to the account.
     */
    public static void login(String username, String password) throws IOException {
        if (username.trim().isEmpty() || password.isEmpty()) {
            throw new IOException("Snapchat sign-in needs a username and a password");
        }
    }

    /**
     * The signed-in account's friends.
     */
    public static List<SnapchatFriend> getFriends() throws IOException {
        List<SnapchatFriend> friends = new ArrayList<>();
        File list = new File(folder(), "friends.txt");
        if (list.isFile()) {
            for (String name : Files.readAllLines(list.toPath())) {
                if (!name.trim().isEmpty()) {
                    friends.add(new SnapchatFriend(name.trim()));
                }
            }
        }
        return friends;
    }

    /**
     * Uploads the video and returns the id the service gives it.
     */
    public static String uploadVideo(String filePath) throws IOException {
        String mediaId = UUID.randomUUID().toString();
        Files.copy(new File(filePath).toPath(), new File(folder(), mediaId).toPath());
        return mediaId;
    }

    /**
     * Sends the uploaded video mediaId, titled title with the thumbnail at thumbnailPath and
     * lasting durationMs, to the friends named in friendNames; true when it was sent.
     */
    public static boolean share(String mediaId, List<String> friendNames, String title, String thumbnailPath,
                                long durationMs) throws IOException {
        try (Writer out = new FileWriter(new File(folder(), "shares.txt"), true)) {
            out.write(mediaId + "\t" + String.join(",", friendNames) + "\t" + title + "\t" + thumbnailPath
                    + "\t" + durationMs + "\n");
        }
        return true;
    }
}
