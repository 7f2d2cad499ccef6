/*
 * Draws a centred title and subtitle between two horizontal bars, animated by global time in
 * milliseconds. The constructor inflates the layout, sizes the text from the multiplier, shrinks
 * it to fit the output width, lays the container out once at the output size and records the full
 * bar width. drawOverlay then re-lays out only the bars and changes alpha values on each frame
 * before drawing the container. refreshText swaps in new text and lays the container out again at
 * its current size. All timing comes from hard-coded constants: nothing is drawn before 350 ms or
 * after 5950 ms.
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

public class DividerTitleOverlay extends BaseOverlay {
    private ViewGroup container;
    private TextView titleView;
    private TextView subtitleView;
    private View topBar;
    private View bottomBar;
    /**
     * Full bar width from the constructor's layout. The grow animation scales toward it and
     * compares against it to tell when the bars are finished.
     */
    private int barWidth;

    public DividerTitleOverlay(final Context context, float multiplier, int videoOutputWidth, int videoOutputHeight, VideoProject video) {
        super(context, multiplier, videoOutputWidth, videoOutputHeight, video);
        setCenter(videoOutputWidth/2, videoOutputHeight/2);

        int textSize = 30;
        int subtitleTextSize = 15;
        // the bar height uses the multiplier before the portrait reduction
        float barMultiplier = multiplier;
        // Portrait or square output (width <= height) gets 60% text and padding. For example,
        // multiplier 2 on 1080x1920 gives a 36 px title, an 18 px subtitle and 6 px padding.
        if (videoOutputWidth<=videoOutputHeight)
            multiplier=0.6f*multiplier;

        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.overlay_divider, null);
        int padding = (int)(5*multiplier);

        titleView = (TextView) container.findViewById(R.id.title);
        titleView.setText(getTitleText()==null?"":getTitleText());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*multiplier);
        titleView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/Themes/Lato-Thin.ttf"));
        titleView.setPadding(0 , padding , 0 , padding);

        // Width left for text after padding on both sides; in the example above, 1080 - 12 = 1068
        // px.
        int videopadding=videoOutputWidth-2*padding;

        // Text only ever shrinks: the fitted size is applied just when it is smaller than the
        // multiplier-based size, so short titles keep their nominal size.
        float originalSize = getFittingTextSize(titleView, videopadding);
        if(originalSize < titleView.getTextSize()){
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize);
        }

        subtitleView = (TextView) container.findViewById(R.id.subtitle);
        subtitleView.setText(getSubtitleText()==null?"":getSubtitleText());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize*multiplier);
        subtitleView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/Themes/Lato-Regular.ttf"));
        subtitleView.setPadding(0 , padding , 0 , padding);

        originalSize = getFittingTextSize(subtitleView, videopadding);
        if(originalSize < subtitleView.getTextSize()){
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize);
        }

        topBar = container.findViewById(R.id.top_bar);
        bottomBar = container.findViewById(R.id.bottom_bar);

        // Bar thickness truncates to whole pixels. Multiplier 2 gives (int)2.4 = 2 px, and a
        // multiplier below about 0.83 gives 0 px bars.
        int barHeight = (int)(1.2f*barMultiplier);
        topBar.getLayoutParams().height = barHeight;
        bottomBar.getLayoutParams().height = barHeight;

        // Laying out at exactly the output size here is what makes topBar's measured width
        // available as barWidth on the next line.
        container.measure(View.MeasureSpec.makeMeasureSpec(videoOutputWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(videoOutputHeight, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
        barWidth = topBar.getMeasuredWidth();
    }

    @Override
    public void refreshText() {
        titleView.setText(getTitleText()==null?"":getTitleText());
        subtitleView.setText(getSubtitleText()==null?"":getSubtitleText());

        subtitleView = (TextView) container.findViewById(R.id.subtitle);
        subtitleView.setText(getSubtitleText()==null?"":getSubtitleText());
        // Text sizes are not refitted here; only the layout is redone at the container's existing
        // size, so new text keeps the sizes chosen for the earlier text.
        container.measure(View.MeasureSpec.makeMeasureSpec(container.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(container.getHeight(), View.MeasureSpec.EXACTLY));
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
    }

    @Override
    public void drawOverlay(Canvas canvas, long globalTime) {
        int timeEnter =350;
        int timeInTransition=1250;
        int timeDelaySubtitle =0;
        int timeDisplay=3750;
        int timeExit=600;
        // The main phase runs from 350 ms up to but not including 5350 ms (350 + 1250 + 0 + 3750).
        // The exit fade below covers 5350 to 5950 ms.
        if(globalTime>=timeEnter && globalTime < timeEnter+timeInTransition+timeDelaySubtitle+timeDisplay){
            // Bars are re-laid out during the 1250 ms grow, and afterwards too while they are
            // narrower than barWidth. A frame that first lands past 1600 ms with narrow bars
            // therefore still snaps them to full width, because scale clamps to 1.
            if(globalTime<=timeEnter+timeInTransition || topBar.getMeasuredWidth()<barWidth){
                float scale = (globalTime-timeEnter)/(float)timeInTransition;
                if(scale>1)
                    scale=1;

                // At 975 ms, scale is 625 / 1250 = 0.5, so each bar gets half of barWidth.
                int w = (int)(barWidth*scale);
                topBar.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(topBar.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                // Keeps the bar horizontally centred while its top and bottom stay where the
                // constructor's layout put them.
                topBar.layout(container.getMeasuredWidth()/2 - topBar.getMeasuredWidth()/2, topBar.getTop(), container.getMeasuredWidth()/2 + topBar.getMeasuredWidth()/2, topBar.getBottom());

                bottomBar.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bottomBar.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                bottomBar.layout(container.getMeasuredWidth()/2 - bottomBar.getMeasuredWidth()/2, bottomBar.getTop(), container.getMeasuredWidth()/2 + bottomBar.getMeasuredWidth()/2, bottomBar.getBottom());

                // Restores full opacity in case an earlier exit-phase frame faded the bars.
                topBar.setAlpha(1);
                bottomBar.setAlpha(1);
            }
            if(globalTime>=timeEnter) {
                titleView.setVisibility(View.VISIBLE);
                // The title fades in over the same 1250 ms as the bar growth and reaches full
                // opacity at 1600 ms.
                float opa = (globalTime - timeEnter) / (float) timeInTransition;
                if (opa > 1)
                    opa = 1;
                titleView.setAlpha(opa);
            }else{
                titleView.setVisibility(View.INVISIBLE);
            }

            if(globalTime>=timeEnter+timeInTransition+timeDelaySubtitle) {
                subtitleView.setVisibility(View.VISIBLE);
                // The subtitle starts at 1600 ms and fades in over 1250 / 1.25 = 1000 ms; at 2100
                // ms its alpha is 0.5.
                float opa = (globalTime - timeEnter - timeInTransition - timeDelaySubtitle) / (float) (timeInTransition/1.25f);
                if (opa > 1)
                    opa = 1;
                subtitleView.setAlpha(opa);
            }else{
                subtitleView.setVisibility(View.INVISIBLE);
            }
            container.draw(canvas);
        }else if(globalTime>=timeEnter+timeInTransition+timeDelaySubtitle+timeDisplay && globalTime<=timeEnter+timeInTransition+timeDelaySubtitle+timeDisplay+timeExit){
            // Linear fade from 1 at 5350 ms to 0 at 5950 ms; at 5650 ms, (5950 - 5650) / 600 =
            // 0.5. The bars keep whatever width they last had.
            float opa = (timeEnter+timeInTransition+timeDelaySubtitle+timeDisplay+timeExit-globalTime)/(float)timeExit;
            if(opa<=0)
                opa=0;
            titleView.setAlpha(opa);
            subtitleView.setAlpha(opa);

            topBar.setAlpha(opa);
            bottomBar.setAlpha(opa);

            container.draw(canvas);
        }
    }
}
