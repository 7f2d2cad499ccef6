package unnamed;

/**
 * The app-wide objects the export screen shares with every export it starts.
 */
public class AppComponents {

    private static AppComponents instance;

    private AppComponents() {
    }

    public static synchronized AppComponents getInstance() {
        if (instance == null) {
            instance = new AppComponents();
        }
        return instance;
    }

    /**
     * The one video settings object of the app.
     */
    public VideoOrientation getVideoOrientation() {
        return VideoOrientation.getInstance();
    }
}
