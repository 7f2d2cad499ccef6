/*
 * Binds AddTextFragment's views from its inflated layout and routes clicks on six buttons to the
 * fragment's handler methods through small listener classes. The constructor finds each view by id
 * with ViewFinder, and passes a description that names the field or method the view serves. unbind
 * clears the fragment's fields and detaches each click listener, using the button views this class
 * keeps for itself.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import android.support.compat.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimTimelineView;

import unnamed.ViewFinder;

public class AddTextFragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind clears it first, so a second unbind throws.
     */
    private AddTextFragment target;

    /**
     * Held for unbind because the cancel and done buttons have no field on the fragment, and the
     * fragment's own fields are nulled first.
     */
    private View editStyleButtonView, editDurationButtonView, outlineButtonView, fadeButtonView,
            cancelButtonView, doneButtonView;

    public AddTextFragment_ViewBinding(final AddTextFragment target, View source) {
        this.target = target;

        target.timelinePlaceholderView = ViewFinder.findRequiredView(source, 2131361837, "field 'timelinePlaceholderView'");
        target.editStyleLayout = ViewFinder.findRequiredView(source, 2131361836, "field 'editStyleLayout'");
        target.editDurationLayout = ViewFinder.findRequiredView(source, R.id.actions, "field 'editDurationLayout'");
        View editStyleButton = ViewFinder.findRequiredView(source, com.google.firebase.R.layout.notification_template_icon_group, "field 'editStyleButton' and method 'onClickEditStyleButton'");

        target.editStyleButton = editStyleButton;

        editStyleButtonView = editStyleButton;
        // Each listener receives both this binding and the fragment, and forwards the click to one
        // fragment method.
        editStyleButton.setOnClickListener(new EditStyleClickListener(this, target));
        View editDurationButton = ViewFinder.findRequiredView(source, com.google.firebase.R.layout.notification_template_custom_big, "field 'editDurationButton' and method 'onClickEditDurationButton'");

        target.editDurationButton = editDurationButton;

        editDurationButtonView = editDurationButton;
        editDurationButton.setOnClickListener(new EditDurationClickListener(this, target));
        View outlineButton = ViewFinder.findRequiredView(source, 2131361834, "field 'outlineButton' and method 'onClickStyleOutline'");

        target.outlineButton = outlineButton;

        outlineButtonView = outlineButton;
        outlineButton.setOnClickListener(new OutlineClickListener(this, target));
        View fadeButton = ViewFinder.findRequiredView(source, com.google.firebase.R.layout.notification_template_part_time, "field 'fadeButton' and method 'onClickStyleFade'");

        target.fadeButton = fadeButton;

        fadeButtonView = fadeButton;
        fadeButton.setOnClickListener(new FadeClickListener(this, target));
        // Typed lookups return the found view as the given class.
        target.trimTimelineView = ViewFinder.findRequiredViewAsType(source, 2131361839, "field 'trimTimelineView'", TrimTimelineView.class);
        target.startTrimTimeTextView = ViewFinder.findRequiredViewAsType(source, 2131361835, "field 'startTrimTimeTextView'", TextView.class);
        target.endTrimTimeTextView = ViewFinder.findRequiredViewAsType(source,  com.google.firebase.R.layout.notification_template_part_chronometer, "field 'endTrimTimeTextView'", TextView.class);

        // Cancel and Done get only a click handler and no fragment field.
        View cancelButton = ViewFinder.findRequiredView(source, 2131361826, "method 'onClickCancel'");

        cancelButtonView = cancelButton;
        cancelButton.setOnClickListener(new CancelClickListener(this, target));
        View doneButton = ViewFinder.findRequiredView(source, com.google.firebase.R.layout.notification_action, "method 'onClickDone'");

        doneButtonView = doneButton;
        doneButton.setOnClickListener(new DoneClickListener(this, target));
    }

    @Override
    public void unbind() {
        AddTextFragment target = this.target;
        if (target == null) {
            // Stops bindings from being cleared twice.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // The fragment's view fields are nulled here; the listeners still reference the fragment
        // until they are detached below.
        target.timelinePlaceholderView = null;
        target.editStyleLayout = null;
        target.editDurationLayout = null;
        target.editStyleButton = null;
        target.editDurationButton = null;
        target.outlineButton = null;
        target.fadeButton = null;
        target.trimTimelineView = null;
        target.startTrimTimeTextView = null;
        target.endTrimTimeTextView = null;

        // Each click listener is detached and the stored view is dropped.
        editStyleButtonView.setOnClickListener(null);
        editStyleButtonView = null;
        editDurationButtonView.setOnClickListener(null);
        editDurationButtonView = null;
        outlineButtonView.setOnClickListener(null);
        outlineButtonView = null;
        fadeButtonView.setOnClickListener(null);
        fadeButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
