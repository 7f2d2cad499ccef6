/*
 * Walks the editor's text tool from start to finish. Tapping the text entry starts
 * SubtitleSettingsActivity for a result; there the test enters "Hello", picks font 6 and taps
 * done, and the result is fed back to the editor. The AddTextFragment that then shows has its
 * outline turned on and is closed. The test checks the single stored SubtitleData row. Finally,
 * the preview's text renderer draws that row onto a Canvas that records every drawText(String,
 * float, float, Paint) call. The last recorded call must draw "Hello" in typeface 6 at the row's
 * relative position scaled to the 640 by 360 bitmap.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.SubtitleSettingsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.FontManager;

/**
 * The editor's text tool: a new subtitle at the playhead, its text and font picked on the subtitle
 * page, its range and style set on the text page, and the preview drawing it so.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTextFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void textToolAddsASubtitleThatThePreviewDrawsAsSet() throws Exception {
        VideoProject project = ClipToolFixture.projectWithClips(6000);
        EditVideoActivity editor = ClipToolFixture.openEditor(project);
        ClipToolFixture.tapTool(editor, R.string.menu_text);
        // peekNextStartedActivityForResult leaves the request queued, so
        // getNextStartedActivityForResult can still take it afterwards.
        ClipToolFixture.waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);

        // The subtitle page opens on the new, still empty subtitle.
        ShadowActivity.IntentForResult page = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SubtitleSettingsActivity.class.getName(), page.intent.getComponent().getClassName());
        SubtitleSettingsActivity settings = Robolectric.buildActivity(SubtitleSettingsActivity.class,
                page.intent).setup().get();
        ((EditText) settings.findViewById(R.id.subtitle_edit_text)).setText("Hello");
        RecyclerView fonts = settings.findViewById(R.id.fonts_recycler_view);
        // findViewHolderForAdapterPosition returns null for a position that has no bound view. The
        // list is therefore scrolled to item 6 and idled so that item is laid out before it is
        // clicked.
        fonts.scrollToPosition(6);
        ClipToolFixture.idle();
        fonts.findViewHolderForAdapterPosition(6).itemView.performClick();
        settings.findViewById(R.id.subtitle_done_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        // The result is delivered against the same request intent, so the editor treats it as the
        // answer to its own request.
        shadowOf(editor).receiveResult(page.intent, Activity.RESULT_OK, result);

        // The text page shows; outline on, then done.
        AddTextFragment text = (AddTextFragment) editor.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        text.getView().findViewById(R.id.outline_button).performClick();
        text.getView().findViewById(R.layout.notification_action).performClick();
        // The fragment container emptying is taken as the sign that the text page has closed.
        ClipToolFixture.waitFor(() -> editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null);

        List<SubtitleData> rows = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).textDao().queryForAll();
        assertEquals(1, rows.size());
        assertEquals("Hello", rows.get(0).getText());
        // The row has text, so it is not marked empty.
        assertFalse(rows.get(0).isEmpty());
        assertEquals(true, rows.get(0).isOutlined());

        // The preview's text layer draws it in that font, centred where the row places it.
        SubtitleData row = rows.get(0);
        List<Object[]> drawn = new ArrayList<>();
        // Only this drawText overload is recorded, capturing the text, typeface, x, y and text
        // size of each call. Any other drawing still goes to the real bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String line, float x, float y, Paint paint) {
                drawn.add(new Object[]{line, paint.getTypeface(), x, y, paint.getTextSize()});
            }
        };
        editor.getVideoPlayer().getSurfaceView().getTextureRender().getTextRender()
                .drawSubtitles(canvas, row.getStartTime() + row.getDuration() / 2);
        // Only the last recorded call is checked; earlier calls on the canvas are ignored.
        Object[] fill = drawn.get(drawn.size() - 1);
        assertEquals("Hello", fill[0]);
        assertEquals(FontManager.getInstance(editor).getTypeface(6), fill[1]);
        // The expected x is the relative posX scaled to the 640-pixel width, within half a pixel.
        // For example, posX 0.5 gives 320.
        assertEquals(640 * row.getPosX(), (float) fill[2], 0.5f);
        // The expected y is posY times 360, and the allowed difference is the paint's text size.
        // For example, posY 0.5 with size 40 accepts any y from 140 to 220.
        assertEquals(360 * row.getPosY(), (float) fill[3], (float) fill[4]);
    }
}
