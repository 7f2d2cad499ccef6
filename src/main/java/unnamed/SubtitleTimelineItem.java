package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;

/**
 * A subtitle shown as an item on the editor's timeline.
 */
public class SubtitleTimelineItem extends TimelineItem {

    public SubtitleTimelineItem(SubtitleData subtitleData) {
        data = subtitleData;
    }
}
