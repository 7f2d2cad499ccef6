// Stand-in for the Snapchat sign-in and friends service, which is an outside service: this build
// has no Snapchat server to talk to, so every call fails at once with an IOException and the
// callers take their error path.
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SnapchatFriend;

import java.io.IOException;
import java.util.List;

public final class SnapAuthClient {

    private SnapAuthClient() {
    }

    private static IOException unreachable() {
        return new IOException("The Snapchat service cannot be reached");
    }

    /**
     * Signs in to the account.
     */
    public static void login(String username, String password) throws IOException {
        throw unreachable();
    }

    /**
     * The signed-in account's friends.
     */
    public static List<SnapchatFriend> getFriends() throws IOException {
        throw unreachable();
    }

    /**
     * Uploads the video and returns the id the service gives it.
     */
    public static String uploadVideo(String filePath) throws IOException {
        throw unreachable();
    }

    /**
     * Sends the uploaded video mediaId, titled title with the thumbnail at thumbnailPath and
     * lasting durationMs, to the friends named in friendNames; true when it was sent.
     */
    public static boolean share(String mediaId, List<String> friendNames, String title, String thumbnailPath,
                                long durationMs) throws IOException {
        throw unreachable();
    }
}
