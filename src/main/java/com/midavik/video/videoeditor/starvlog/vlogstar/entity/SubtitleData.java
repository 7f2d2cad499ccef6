package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite row in subtitle_data: one text shown over a project from startTime for duration ms.
 * Position is a fraction of the frame, size a fraction of its width. The style columns added by
 * DbMigration's version 4 step are kept here too, so fresh and upgraded databases match.
 */
@DatabaseTable(tableName = "subtitle_data")
public class SubtitleData extends BaseDaoEnabled<SubtitleData, Integer> {
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private int id;
    @DatabaseField(columnName = "project_id", foreign = true)
    private VideoProject project;
    @DatabaseField(columnName = "text")
    private String text;
    @DatabaseField(columnName = "start_time")
    private long startTime;
    @DatabaseField(columnName = "duration")
    private int duration;
    @DatabaseField(columnName = "size")
    private float size;
    @DatabaseField(columnName = "color_int")
    private int color = -1;
    /**
     * Index in the font list.
     */
    @DatabaseField(columnName = "font")
    private int font;
    @DatabaseField(columnName = "angle")
    private float angle;
    @DatabaseField(columnName = "pos_x")
    private float posX;
    @DatabaseField(columnName = "pos_y")
    private float posY;
    @DatabaseField(columnName = "fade")
    private boolean fade;
    @DatabaseField(columnName = "outline")
    private boolean outline;
    /**
     * True while the text is still the placeholder nobody has typed over; SubtitleManager deletes
     * such rows.
     */
    @DatabaseField(columnName = "empty")
    private boolean empty;
    @DatabaseField(columnName = "filled")
    private boolean filled;
    @DatabaseField(columnName = "glow")
    private boolean glow;
    @DatabaseField(columnName = "shadow")
    private boolean shadow;
    @DatabaseField(columnName = "alignment")
    private int alignment;
    @DatabaseField(columnName = "style")
    private int style;
    @DatabaseField(columnName = "effect_strength")
    private float effectStrength = 0.5f;
    @DatabaseField(columnName = "effect_color")
    private int effectColor = 0xFF000000;
    @DatabaseField(columnName = "effect_color_pos")
    private float effectColorPos;
    @DatabaseField(columnName = "animation")
    private int animation;

    public SubtitleData() {
    }

    /**
     * Copies the text, timing and style with the project and DAO of source; the copy has no id,
     * so create() saves it as a new row.
     */
    public SubtitleData(SubtitleData source) {
        setDao(source.getDao());
        project = source.project;
        setDataFrom(source);
    }

    /**
     * Copy for the given project copy; keepId keeps the row id, otherwise the copy is a new row.
     */
    SubtitleData(SubtitleData source, VideoProject project, boolean keepId) {
        this(source);
        this.project = project;
        if (keepId) {
            id = source.id;
        }
    }

    /**
     * Takes the text, timing and style of source; id and project stay.
     */
    public void setDataFrom(SubtitleData source) {
        text = source.text;
        startTime = source.startTime;
        duration = source.duration;
        size = source.size;
        color = source.color;
        font = source.font;
        angle = source.angle;
        posX = source.posX;
        posY = source.posY;
        fade = source.fade;
        outline = source.outline;
        empty = source.empty;
        filled = source.filled;
        glow = source.glow;
        shadow = source.shadow;
        alignment = source.alignment;
        style = source.style;
        effectStrength = source.effectStrength;
        effectColor = source.effectColor;
        effectColorPos = source.effectColorPos;
        animation = source.animation;
    }

    public int getId() {
        return id;
    }

    public void setProject(VideoProject project) {
        this.project = project;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public boolean isFade() {
        return fade;
    }

    public void setFadeFlag(boolean fade) {
        this.fade = fade;
    }

    public boolean isOutlined() {
        return outline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
