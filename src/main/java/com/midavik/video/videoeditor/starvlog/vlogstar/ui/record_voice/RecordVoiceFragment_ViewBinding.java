/*
 * Binds the record voice layout to RecordVoiceFragment: the constructor looks up the required
 * views, stores them in the fragment's package-private fields and attaches debounced click
 * listeners that forward to onClickRecord, onClickDone and onClickCancel. The close button is only
 * listened to, not stored on the fragment. unbind reverses every step and clears the target, so
 * the fragment's view fields are null after onDestroyView.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class RecordVoiceFragment_ViewBinding implements Unbinder {
    private RecordVoiceFragment target;

    private View recordButtonView;
    private View doneButtonView;
    private View cancelButtonView;

    public RecordVoiceFragment_ViewBinding(RecordVoiceFragment target,
                    View source) {
        this.target = target;
        target.adViewGroup = ViewFinder.findRequiredViewAsType(source, R.id.ad_view, "field 'adViewGroup'",
                        ViewGroup.class);
        target.mTimeView = ViewFinder.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeView'",
                        TextView.class);
        View view = ViewFinder.findRequiredView(source, R.id.recordButton, "field 'mRecordButton' and method 'onClickRecord'");
        target.mRecordButton = view;
        this.recordButtonView = view;
        view.setOnClickListener(new RecordClickListener(this, target));
        view = ViewFinder.findRequiredView(source, R.id.doneButton, "field 'mDoneButton' and method 'onClickDone'");
        target.mDoneButton = view;
        this.doneButtonView = view;
        view.setOnClickListener(new DoneClickListener(this, target));
        view = ViewFinder.findRequiredView(source, R.id.closeButton, "method 'onClickCancel'");
        this.cancelButtonView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override public void unbind() {
        RecordVoiceFragment target = this.target;
        // A second unbind finds the target already cleared and throws rather than running twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adViewGroup = null;
        target.mTimeView = null;
        target.mRecordButton = null;
        target.mDoneButton = null;

        // Removing the listeners drops their references to this binding and the fragment from the
        // views.
        this.recordButtonView.setOnClickListener(null);
        this.recordButtonView = null;
        this.doneButtonView.setOnClickListener(null);
        this.doneButtonView = null;
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
    }
}
