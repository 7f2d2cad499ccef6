/*
 * Drives DialogHelper's rate dialog on a plain activity twice. The first time, a five-star tap
 * closes the dialog and starts a store view for this app's own package. The second time, a
 * two-star tap opens a FeedbackDialog2. That feedback dialog refuses an empty send with a toast
 * and stays open. Once a title is typed, sending closes it and starts an intent that wraps a
 * SENDTO mail whose text begins with the typed title.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.edit.feedback.FeedbackDialog2;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rate dialog the share screens show: high marks open the store, low ones the feedback
 * dialog, whose text is mailed.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fiveStarsOpenTheStoreAndTwoStarsMailTheFeedback() {
        // A bare Activity hosts the dialogs, so no screen of the app is started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.showRateDialog(activity);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.img_five).performClick();
        assertFalse(rate.isShowing());
        // The expected package comes from getPackageName, so the store link follows the build's
        // application id.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A new rate dialog is shown because the five-star click dismissed the first one.
        DialogHelper.showRateDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_two).performClick();
        // The two-star click shows the feedback dialog after the rate dialog, so the latest dialog
        // is now the feedback dialog.
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof FeedbackDialog2);
        feedback.findViewById(R.id.btn_dialog_feedback_send).performClick();
        assertTrue(feedback.isShowing());
        // Nothing has been typed yet, so the send click shows the fill_feedback toast and the
        // dialog stays open.
        assertEquals(app.getString(R.string.fill_feedback), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.edt_dialog_rate_feedback_title)).setText("Export is slow");
        feedback.findViewById(R.id.btn_dialog_feedback_send).performClick();
        assertFalse(feedback.isShowing());
        // The mail is read from the application's started activities, through the EXTRA_INTENT
        // extra. This means the started intent wraps the mail intent, as a chooser does.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The body only has to start with the typed title; more text may follow it.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Export is slow"));
    }
}
