/*
 * Draws a centred title and subtitle that fade in with a horizontal ghosting effect, hold, then
 * fade out with the same effect, all between 1000 and 7000 ms of global time. Both texts are sized
 * from the multiplier and shrunk to fit the output width. After layout, the centred x offset of
 * each text is stored, because drawGlitch moves the views with setX and every frame must put them
 * back. refreshText redoes the sizing from the stored base size at the container's current width,
 * so new text can grow back to the base size as well as shrink.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

public class FadingTitleOverlay extends BaseOverlay{
    private TextView primaryText,secondaryText;
    /**
     * The x value that centres each text in the container, recomputed whenever the layout changes.
     */
    private int primaryOffsetX;
    private int secondaryOffsetX;
    /**
     * Local time in ms at which the fade-out starts. The fade-out lasts 1200 ms and ends at local
     * 6000 ms (global 7000 ms).
     */
    private int fadeOutStart;
    /**
     * Multiplier-based size before any fitting. refreshText starts from it, so shorter new text is
     * not stuck at a size shrunk for earlier text.
     */
    private float baseTextSize;
    private ViewGroup container;


    public FadingTitleOverlay(final Context context, float multiplier, int videoOutputWidth, int videoOutputHeight, VideoProject video) {
        super(context, multiplier, videoOutputWidth, videoOutputHeight, video);
        setCenter(videoOutputWidth/2, videoOutputHeight/2);

        int textSize = 32;
        // Portrait or square output uses 60% of the multiplier; multiplier 2 gives 32 * 1.2 = 38.4
        // px.
        if (videoOutputWidth<=videoOutputHeight)
            multiplier=0.6f*multiplier;
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.overlay_fading_title, null);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/Themes/Montserrat-Regular.otf");
        primaryText = (TextView) container.findViewById(R.id.title);
        secondaryText = (TextView) container.findViewById(R.id.subtitle);
        updateTexts();

        primaryText.setTypeface(typeface);

        baseTextSize = textSize * multiplier;
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * multiplier);
        float originalSize = getFittingTextSize(primaryText, videoOutputWidth);
        if(originalSize < primaryText.getTextSize()){
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize);
        }

        secondaryText.setTypeface(typeface);
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * multiplier);
        originalSize = getFittingTextSize(secondaryText, videoOutputWidth);
        if(originalSize < secondaryText.getTextSize()){
            secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize);
        }

        container.measure(View.MeasureSpec.makeMeasureSpec(videoOutputWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(videoOutputHeight, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());

        fadeOutStart = 4800;

        // The offsets need measured widths, so they can only be taken after the layout above. A
        // 400 px wide title in a 1080 px container gets x = 540 - 200 = 340.
        secondaryOffsetX=container.getMeasuredWidth()/2-secondaryText.getMeasuredWidth()/2;
        primaryOffsetX=container.getMeasuredWidth()/2-primaryText.getMeasuredWidth()/2;

        secondaryText.setVisibility(View.VISIBLE);
        primaryText.setVisibility(View.VISIBLE);
    }

    private void updateTexts(){
        primaryText.setText(getTitleText()==null?"":getTitleText());
        secondaryText.setText(getSubtitleText()==null?"":getSubtitleText());
    }

    @Override
    public void refreshText() {
        updateTexts();
        // Uses the container's laid-out width, which the constructor set to the output width.
        int width = container.getWidth();
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
        float size = getFittingTextSize(primaryText, width);
        if(size < primaryText.getTextSize()){
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
        size = getFittingTextSize(secondaryText, width);
        if(size < secondaryText.getTextSize()){
            secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(container.getHeight(), View.MeasureSpec.EXACTLY));
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
        secondaryOffsetX=container.getMeasuredWidth()/2-secondaryText.getMeasuredWidth()/2;
        primaryOffsetX=container.getMeasuredWidth()/2-primaryText.getMeasuredWidth()/2;
    }

    private int localTime(final long globalTime){
        // Truncates to int; local time is negative for global times before 1000 ms.
        return (int)(globalTime-1000);
    }

    @Override
    public void drawOverlay(Canvas canvas, long globalTime){
        // Visible only for global times above 1000 ms and below 7000 ms.
        if(localTime(globalTime)<6000 && globalTime>1000){
            if(localTime(globalTime)<1200){
                // Fade-in over the first 1200 ms of local time; local 600 ms gives 0.5.
                float scale =localTime(globalTime)/(float)(1200);
                if(scale>1)
                    scale=1;

                container.setAlpha(scale);
                drawGlitch(canvas, scale);
            }else if(localTime(globalTime)<=fadeOutStart){
                container.setAlpha(1);
                secondaryText.setAlpha(1);
                primaryText.setAlpha(1);

                // Resets x because drawGlitch leaves both texts shifted 16 px to the right.
                secondaryText.setX(secondaryOffsetX);
                primaryText.setX(primaryOffsetX);

                container.draw(canvas);
            }else{
                // Fade-out: local 5400 ms gives 1 - 600 / 1200 = 0.5, and the alpha reaches 0 at
                // local 6000 ms.
                float scale = ( localTime(globalTime)-fadeOutStart)/(float)(1200);
                scale=1-scale;
                if(scale<0)
                    scale=0;

                container.setAlpha(scale);
                drawGlitch(canvas, scale);
            }
        }
    }

    // draws the texts once, then faint horizontally shifted copies on both sides
    private void drawGlitch(Canvas canvas, float baseScale){
        // The main copy's alpha goes from 0.1 at baseScale 0 to 1 at baseScale 1; baseScale 0.5
        // gives 0.55.
        float scale =0.1f+baseScale*0.9f;
        float dx=0;
        secondaryText.setAlpha(scale);
        primaryText.setAlpha(scale);

        secondaryText.setX(secondaryOffsetX);
        primaryText.setX(primaryOffsetX);
        container.draw(canvas);
        for(int i=0; i<4; i++){
            // Ghost alpha is the inverse, 0.1 * (1 - baseScale), so the ghosts vanish at full
            // opacity; baseScale 0.5 gives 0.05 per copy.
            scale=(1-baseScale)*0.1f;
            // Four ghost pairs sit 4, 8, 12 and 16 px left and right of the centred position,
            // making nine container draws per call in total.
            dx+=4;
            secondaryText.setAlpha(scale);
            primaryText.setAlpha(scale);
            secondaryText.setX(secondaryOffsetX-dx);
            primaryText.setX(primaryOffsetX-dx);
            container.draw(canvas);
            secondaryText.setX(secondaryOffsetX+dx);
            primaryText.setX(primaryOffsetX+dx);
            container.draw(canvas);
        }
    }
}
