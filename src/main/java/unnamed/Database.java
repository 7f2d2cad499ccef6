package unnamed;

/**
 * The app's database as the presenters see it.
 */
public interface Database {

    VideoProjectInfoDao projectInfoDao();
}
