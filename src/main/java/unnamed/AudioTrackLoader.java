package unnamed;

import com.j256.ormlite.dao.ForeignCollection;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Reads and writes the sounds of one project. New sounds are kept until commit, which adds them
 * to the project's sound list and so saves them as the project's rows.
 */
public class AudioTrackLoader {

    /**
     * Told about a project's sounds: all of them, and the ones to play sorted by start time.
     */
    public interface Callback {
        void onAudioListLoaded(Collection<AudioData> result);

        void onSortedMusicLoaded(List<AudioData> result);
    }

    private VideoProject project;
    private final List<AudioData> pending = new ArrayList<>();

    public void setProject(VideoProject project) {
        this.project = project;
    }

    /**
     * The project's sounds sorted by start time; empty when it has none.
     */
    public static List<AudioData> loadMusicList(VideoProject project) {
        List<AudioData> list = new ArrayList<>();
        if (project.getSoundList() != null) {
            list.addAll(project.getSoundList());
        }
        list.sort(Comparator.comparingLong(AudioData::getStartTime));
        return list;
    }

    /**
     * Reads the project's sounds from the database again, for example after its clips changed.
     */
    public void load() {
        Collection<AudioData> sounds = project.getSoundList();
        if (sounds instanceof ForeignCollection) {
            try {
                ((ForeignCollection<AudioData>) sounds).refreshCollection();
            } catch (SQLException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Writes every sound of the project.
     */
    public void save() throws SQLException {
        if (project.getSoundList() != null) {
            for (AudioData sound : project.getSoundList()) {
                DatabaseHelper.getInstance().audioDao().createOrUpdate(sound);
            }
        }
    }

    /**
     * Writes one sound, for example after it was trimmed; a failure is logged.
     */
    public void save(AudioData sound) {
        try {
            DatabaseHelper.getInstance().audioDao().createOrUpdate(sound);
        } catch (SQLException e) {
            Logger.error(e);
        }
    }

    /**
     * A new sound playing offsetStart to offsetEnd of the file from startTime on; saved by
     * commit.
     */
    public void addSound(String title, int type, String file, long startTime, int duration,
                         int offsetStart, int offsetEnd, int fadeIn, int fadeOut) {
        AudioData sound = new AudioData(project, file, title, type);
        sound.setStartTime(startTime);
        sound.setDuration(duration);
        sound.setOffsetStart(offsetStart);
        sound.setOffsetEnd(offsetEnd);
        sound.setFadeIn(fadeIn);
        sound.setFadeOut(fadeOut);
        pending.add(sound);
    }

    /**
     * A new sound picked for the project: duration ms of the file from its position on, played
     * from startTime at the given volume (0 to 100); saved by commit.
     */
    public AudioData importAudio(String file, int type, String title, long startTime, int duration,
                                 int fadeIn, int fadeOut, int volume, int position) {
        AudioData sound = new AudioData(project, file, title, type);
        sound.setStartTime(startTime);
        sound.setDuration(duration);
        sound.setOffsetStart(position);
        sound.setOffsetEnd(position + duration);
        sound.setFadeIn(fadeIn);
        sound.setFadeOut(fadeOut);
        sound.setVolume(volume);
        pending.add(sound);
        return sound;
    }

    /**
     * A new sound like sound, at the same place of the project; saved by commit.
     */
    public AudioData cloneAudio(AudioData sound) {
        AudioData copy = new AudioData(project, sound.getFile(), sound.getTitle(), sound.getType());
        copy.setStartTime(sound.getStartTime());
        copy.setDuration(sound.getDuration());
        copy.setOffsetStart(sound.getOffsetStart());
        copy.setOffsetEnd(sound.getOffsetEnd());
        copy.setFadeIn(sound.getFadeIn());
        copy.setFadeOut(sound.getFadeOut());
        copy.setVolume(sound.getVolume());
        pending.add(copy);
        return copy;
    }

    /**
     * Saves the sounds added since the last commit as the project's.
     */
    public void commit() {
        for (AudioData sound : pending) {
            if (project.getSoundList() != null) {
                project.getSoundList().add(sound);
            } else {
                save(sound);
            }
        }
        pending.clear();
    }
}
