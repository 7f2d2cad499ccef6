package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

/**
 * Usage analytics and the in-app bug report. There is no analytics service behind it: each call
 * writes what it would report to the log under this class's tag.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static Analytics get() {
        return INSTANCE;
    }

    private void report(String event, String details) {
        Log.i(TAG, event + ": " + details);
    }

    /**
     * A tool picked in the editor's toolbar, or another editor action.
     */
    public void logEvent(String name) {
        report("event", name);
    }

    public void logTheme(String theme) {
        report("theme", theme);
    }

    public void logFilter(String filter) {
        report("filter", filter);
    }

    public void logScreen(Activity activity, String page) {
        report("screen", page + " (" + activity.getClass().getSimpleName() + ")");
    }

    public void logCameraOpened(int cameraId) {
        report("camera opened", "camera " + cameraId);
    }

    /**
     * A share target chosen for a project of the given length in milliseconds.
     */
    public void logShare(String target, long durationMs) {
        report("share", target + ", duration " + durationMs + " ms");
    }

    /**
     * Sends the text the user typed on the projects screen as a report about the selected project.
     */
    public void renameProject(Context context, VideoProject project, String text) {
        reportBug(context, project, text);
    }

    /**
     * Sends a bug report: the user's text together with the app and the project it is about.
     */
    public void reportBug(Context context, VideoProject project, String text) {
        report("bug report", context.getPackageName() + ", project " + project.getId()
                + " \"" + project.getTitle() + "\": " + text);
    }
}
