package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.text.DateFormat;

/**
 * An animated title over the start of a video, laid out with views of the output's size and drawn
 * on the overlay canvas. Its texts come from the project: the title, the author as subtitle, and
 * the place and date as caption.
 */
public abstract class BaseOverlay extends OverlayRenderer {
    private final VideoProject project;

    /**
     * @param multiplier the scale of text sizes and margins for this output size
     */
    public BaseOverlay(Context context, float multiplier, int videoOutputWidth, int videoOutputHeight, VideoProject video) {
        this.project = video;
        setup(context);
        setOutputSize(videoOutputWidth, videoOutputHeight, 0);
    }

    /**
     * Sets the texts again after the project changed.
     */
    public abstract void refreshText();

    public String getTitleText() {
        return project == null ? null : project.getTitle();
    }

    public String getSubtitleText() {
        return project == null ? null : project.getAuthor();
    }

    /**
     * The place and the date, joined; null without a project.
     */
    public String getCaptionText() {
        if (project == null) {
            return null;
        }
        StringBuilder caption = new StringBuilder();
        if (!TextUtils.isEmpty(project.getPlace())) {
            caption.append(project.getPlace());
        }
        if (project.getDate() != null) {
            if (caption.length() > 0) {
                caption.append(" • ");
            }
            caption.append(DateFormat.getDateInstance(DateFormat.MEDIUM).format(project.getDate()));
        }
        return caption.toString();
    }

    /**
     * The text size in px at which the view's text fits into maxWidth, or its current size if
     * it fits already.
     */
    public float getFittingTextSize(TextView view, int maxWidth) {
        float textSize = view.getTextSize();
        float width = view.getPaint().measureText(view.getText().toString())
                + view.getPaddingLeft() + view.getPaddingRight();
        if (width <= maxWidth || width == 0) {
            return textSize;
        }
        return textSize * maxWidth / width;
    }
}
