/*
 * Draws a centred title that appears small, jumps to a larger size, then grows slightly on each
 * new frame while a caption fades in. resetLayout returns everything to the starting state: it
 * restores the caption's original layout params and hides it, measures the title once to build
 * expandedParams, then sets the title small. drawOverlay runs the sequence from global time and
 * relies on frames arriving with increasing times, tracked in lastTime and the expanded flag. The
 * flag is cleared only by resetLayout, which runs from the constructor, from refreshText and on
 * any frame earlier than 150 ms.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

public class ExpandingTitleOverlay extends BaseOverlay {
    private LinearLayout container;
    private LinearLayout.LayoutParams expandedParams;

    private ViewGroup.LayoutParams originalParams;
    private FrameLayout frame;
    private TextView titleView;
    private TextView subtitleView;
    private long lastTime;
    private boolean expanded;

    private int textSize=25;


    public ExpandingTitleOverlay(final Context context, float multiplier, int videoOutputWidth, int videoOutputHeight, VideoProject video) {
        super(context, multiplier, videoOutputWidth, videoOutputHeight, video);
        setCenter(videoOutputWidth/2, videoOutputHeight/2);

        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.overlay_expanding_title, null);

        frame=(FrameLayout)container.findViewById(R.id.overlay_frame);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/Themes/Michroma.ttf");
        titleView = (TextView) container.findViewById(R.id.title);
        titleView.setTypeface(typeface);
        subtitleView = (TextView) container.findViewById(R.id.caption);
        subtitleView.setTypeface(typeface);


        // Kept so that resetLayout can undo the weighted expandedParams that expandTitle puts on
        // the caption.
        originalParams = subtitleView.getLayoutParams();

        updateTexts();
        resetLayout();
    }
    private void updateTexts(){
        titleView.setText(getTitleText()==null?"":getTitleText());
        subtitleView.setText(getCaptionText()==null?"":getCaptionText());
    }
    @Override
    public void refreshText() {
        updateTexts();
        resetLayout();
    }

    private void resetLayout(){
        textSize=25;
        expanded=false;

        subtitleView.setLayoutParams(originalParams);
        subtitleView.setVisibility(View.INVISIBLE);

        prepareTitleLayout();

        container.measure(View.MeasureSpec.makeMeasureSpec(getOutputWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getOutputHeight(), View.MeasureSpec.EXACTLY));
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
        titleView.setVisibility(View.VISIBLE);
    }
    // measures the title at its largest size to get the width of the expanded layout
    private void prepareTitleLayout(){
        titleView.setVisibility(View.INVISIBLE);
        titleView.setTextSize(25);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() + 7);

        container.measure(View.MeasureSpec.makeMeasureSpec(getOutputWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getOutputHeight(), View.MeasureSpec.EXACTLY));
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());

        // The title's right edge in the enlarged layout becomes the caption's width once the title
        // expands.
        int width = titleView.getRight();

        expandedParams=new LinearLayout.LayoutParams(width, 0);
        expandedParams.weight=1;
        expandedParams.gravity=8388661;

        // The title therefore starts out at 14 sp; the 25 sp size is applied later by
        // applyTextSize.
        titleView.setTextSize(14);
    }
    private void expandTitle(long t){
        // Each call adds 0.5 px to the current size, so total growth depends on how many frames
        // fall between 1850 and 2850 ms; for example, 30 such frames add 15 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() + 0.5f);
        subtitleView.setLayoutParams(expandedParams);

        container.measure(View.MeasureSpec.makeMeasureSpec(getOutputWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getOutputHeight(), View.MeasureSpec.EXACTLY));
        // Only the frame is laid out again after measuring; the container keeps its earlier
        // layout.
        frame.layout(0, 0, frame.getMeasuredWidth(), frame.getMeasuredHeight());
    }
    private void fadeInSubtitle(long t){
        // Caption alpha ramps from 0 at 2300 ms to 1 at 2600 ms; at 2450 ms it is 0.5.
        float opa = (t-2300)/(float)300;
        if(opa>1)
            opa=1;
        subtitleView.setAlpha(opa);
    }

    @Override
    public void drawOverlay(Canvas canvas, long globalTime) {
        int time=150;
        // A frame before 150 ms restarts the animation, so playback from the start resets the
        // sizes, the expanded flag and lastTime.
        if(globalTime<time){
            lastTime=globalTime;
            resetLayout();
        }
        // Drawing is limited to times after 300 ms, up to and including 3400 ms.
        if(globalTime>300 && globalTime<=3400){
            if(globalTime>2300){
                subtitleView.setVisibility(View.VISIBLE);
                fadeInSubtitle(globalTime);
            }
            // Runs once per reset; the flag stops the jump to 25 sp from repeating on later
            // frames.
            if(globalTime>1550 && !expanded) {
                expanded = true;
                applyTextSize();
            }
        }
        if(globalTime>300 && globalTime<=3400){
            // Growth happens only on a time later than the last grown frame, so repeated or
            // rewound frames do not enlarge the title again.
            if(globalTime>lastTime){
                if(globalTime>1850 && globalTime<2850){
                    lastTime=globalTime;
                    expandTitle(globalTime);
                }
            }
            container.draw(canvas);
        }
    }
    private void applyTextSize(){
        // setTextSize without a unit uses sp, so this size does not depend on the output size or
        // the multiplier.
        titleView.setTextSize(textSize);
        container.measure(View.MeasureSpec.makeMeasureSpec(getOutputWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getOutputHeight(), View.MeasureSpec.EXACTLY));
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
    }
}
