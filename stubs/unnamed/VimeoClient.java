// Stand-in for the Vimeo upload service's client, which is an outside service: this build has no
// Vimeo server, so uploads are kept in a folder on this machine instead, the one the system
// property "vimeo.dir" names (by default "vimeo" under the app's files). Any non-empty email and
// password sign in; the account's free upload space is the free space of that folder.
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.CancelOperationException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class VimeoClient {

    private static File folder() {
        File dir = new File(System.getProperty("vimeo.dir",
                new File(VlogStarApp.getInstance().getFilesDir(), "vimeo").getPath()));
        dir.mkdirs();
        return dir;
    }

    /**
     * Signs in; the service answers with the user, with its free upload space, and an access token.
     */
    public JSONObject login(String email, String password) throws IOException {
        if (email.trim().isEmpty() || password.isEmpty()) {
            throw new IOException("Vimeo sign-in needs an email and a password");
        }
        try {
            JSONObject space = new JSONObject().put("free", folder().getUsableSpace());
            JSONObject user = new JSONObject().put("name", email)
                    .put("upload_quota", new JSONObject().put("space", space));
            return new JSONObject().put("user", user).put("token_type", "bearer")
                    .put("access_token", UUID.randomUUID().toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Asks for a place to upload to, with "upload_link_secure" and "complete_uri": here both are
     * the path of a new file in the folder.
     */
    public JSONObject requestUploadTicket(String authorization) throws IOException {
        String place = new File(folder(), UUID.randomUUID().toString()).getPath();
        try {
            return new JSONObject().put("upload_link_secure", place).put("complete_uri", place);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Sends the file; returns the HTTP status.
     */
    public int uploadFile(String uploadUrl, String filePath, ProgressCallback progressCallback) throws IOException {
        File file = new File(filePath);
        byte[] buffer = new byte[64 * 1024];
        long sent = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(uploadUrl)) {
            for (int read; (read = in.read(buffer)) > 0; ) {
                if (progressCallback.isCancelled()) {
                    throw new CancelOperationException();
                }
                out.write(buffer, 0, read);
                sent += read;
                progressCallback.onProgress(100f * sent / file.length());
            }
        }
        progressCallback.onProgress(100f);
        return 200;
    }

    /**
     * Ends the upload; returns the HTTP status.
     */
    public int completeUpload(String authorization, String completeUri) throws IOException {
        return new File(completeUri).isFile() ? 201 : 404;
    }
}
