package unnamed;

import android.content.Context;
import android.graphics.Point;

/**
 * The export settings of the save screen, held as the row positions of its three lists. The save
 * screen reads the story cut row into the frame rate slot, the resolution row into the quality
 * slot and the frame rate row into the bitrate slot; the starting values are the rows it shows
 * first (720p, 30 fps, no story cut). The export values are worked out from those rows.
 */
public class ExportParams {

    /**
     * Width and height of each resolution row: 1080p, 720p, 360p.
     */
    private static final int[][] RESOLUTIONS = {{1920, 1080}, {1280, 720}, {640, 360}};

    /**
     * Bits per second of each resolution row at 30 fps; 60 fps takes half as much again.
     */
    private static final int[] BITRATES = {16000000, 8000000, 2000000};

    /**
     * Seconds of each story cut row; 0 is the uncut video.
     */
    private static final int[] STORY_CUT_SECONDS = {0, 10, 15, 20, 30, 45, 60};

    private int frameRate = 1;
    private int qualityIndex = 0;
    private int bitrate = 0;

    /**
     * The context is where saved choices would come from; every screen starts from the default
     * rows here.
     */
    public ExportParams(Context context) {
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getQualityIndex() {
        return qualityIndex;
    }

    public void setQualityIndex(int qualityIndex) {
        this.qualityIndex = qualityIndex;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Length of each story cut chunk in seconds, 0 for one uncut video.
     */
    public int getSplitDurationSec() {
        return STORY_CUT_SECONDS[frameRate];
    }

    /**
     * Output size of the chosen resolution row, long side as x.
     */
    public Point getResolution() {
        return new Point(RESOLUTIONS[qualityIndex][0], RESOLUTIONS[qualityIndex][1]);
    }

    /**
     * Bits per second for the chosen resolution and frame rate rows; for example 720p at 30 fps
     * gives 8000000 and at 60 fps 12000000.
     */
    public int getExportBitrate() {
        int value = BITRATES[qualityIndex];
        return bitrate == 1 ? value * 3 / 2 : value;
    }
}
