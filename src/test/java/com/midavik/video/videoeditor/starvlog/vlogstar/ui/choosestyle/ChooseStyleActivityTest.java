/*
 * Drives the style screen under Robolectric from the editor onward. A project from the fixture is
 * opened in the editor, and the editor's next button starts the style activity, which is built
 * from that recorded intent. A title is then typed into the title dialog and polled for in the
 * database. A filter row and a theme row are tapped before share, and the intent share starts is
 * checked for the project id and both picks. savedTitle reloads the project on every poll, tap
 * scrolls a row into view before clicking it, and findEditText walks the dialog's view tree.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.save.SaveVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.EffectType;
import unnamed.FilterType;

/**
 * The style screen, opened by the editor's next button: the title typed in is saved with the
 * project, and the filter and theme picked go to the save screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseStyleActivityTest {

    /**
     * JUnit runs this after every test, pass or fail, so the fixture's cleanup happens even when
     * an assertion throws.
     */
    @After
    public void tearDown() throws Exception {
        ClipToolFixture.tearDown();
    }

    @Test
    public void titleIsSavedAndThePickedStyleGoesToTheSaveScreen() throws Exception {
        VideoProject project = ClipToolFixture.projectWithClips(3000);
        EditVideoActivity editor = ClipToolFixture.openEditor(project);
        editor.findViewById(R.id.next_button).performClick();
        // Building from the intent the editor started, rather than a fresh one, gives the style
        // screen exactly the extras the editor sent; setup() takes it through create, start and
        // resume.
        ChooseStyleActivity style = Robolectric.buildActivity(ChooseStyleActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        ClipToolFixture.idle();

        style.findViewById(R.id.titleButton).performClick();
        ClipToolFixture.idle();
        // The latest dialog is the one the title button just opened; the cast assumes it is a
        // support-library AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Trip");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polling through savedTitle instead of asserting once keeps the check valid if the save
        // completes only after the click returns.
        ClipToolFixture.waitFor(() -> "Trip".equals(savedTitle(project)));

        // The row position is taken from the enum ordinal, so this relies on the filter list's
        // rows following FilterType's order; the same holds for themes and EffectType below.
        tap(style.filtersRecyclerView, FilterType.BW.ordinal());
        style.findViewById(R.id.themesButton).performClick();
        ClipToolFixture.idle();
        tap(style.themesRecyclerView, EffectType.VLOG.ordinal());
        style.findViewById(R.id.shareButton).performClick();

        // getNextStartedActivity removes the intent it returns, so this is the share button's
        // intent and not the editor's earlier one.
        Intent save = shadowOf(style).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, which fails this check only if the
        // project id is not 0.
        assertEquals(project.getId(), save.getIntExtra("video_id", 0));
        assertEquals(FilterType.BW, save.getSerializableExtra("video_filter_key"));
        assertEquals(EffectType.VLOG, save.getSerializableExtra("video_theme_key"));
    }

    /**
     * Reloads the project from the database on each call; the SQLException is rethrown unchecked
     * so the lambda passed to waitFor needs no checked exception.
     */
    private static String savedTitle(VideoProject project) {
        try {
            project.refresh();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
        return project.getTitle();
    }

    /** Taps the icon of a row of a style list, the part of the row that takes taps. */
    private static void tap(RecyclerView list, int position) {
        // A RecyclerView only has view holders for laid-out rows, and
        // findViewHolderForAdapterPosition returns null for others, so the row is scrolled to and
        // the layout allowed to run first.
        list.scrollToPosition(position);
        ClipToolFixture.idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemIconImageView).performClick();
        ClipToolFixture.idle();
    }

    /**
     * Depth-first search returning the first EditText in child order, or null when the tree holds
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
