/*
 * Timeline entry for an audio clip; the clip also goes into the base data field, which drives
 * isAudio and equality.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;

public class AudioTimelineItem extends TimelineItem{
    private AudioData audioData;


    public AudioTimelineItem(AudioData audioData) {
        this.audioData = audioData;
        data=audioData;
    }


    @Override
    public AudioData getAudio(){
        return audioData;
    }

}
