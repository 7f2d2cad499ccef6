// Stand-in for the Vimeo upload service's client, which is an outside service: this build has no
// Vimeo server to talk to, so signing in fails at once with an IOException and the upload task
// takes its error path. The other calls fail the same way.
package unnamed;

import org.json.JSONObject;

import java.io.IOException;

public class VimeoClient {

    private static IOException unreachable() {
        return new IOException("The Vimeo upload service cannot be reached");
    }

    /**
     * Signs in; the service answers with the user and an access token.
     */
    public JSONObject login(String email, String password) throws IOException {
        throw unreachable();
    }

    /**
     * Asks for a place to upload to, with "upload_link_secure" and "complete_uri".
     */
    public JSONObject requestUploadTicket(String authorization) throws IOException {
        throw unreachable();
    }

    /**
     * Sends the file; returns the HTTP status.
     */
    public int uploadFile(String uploadUrl, String filePath, ProgressCallback progressCallback) throws IOException {
        throw unreachable();
    }

    /**
     * Ends the upload; returns the HTTP status.
     */
    public int completeUpload(String authorization, String completeUri) throws IOException {
        throw unreachable();
    }
}
