/*
 * Connects TrimMusicActivity to its layout: the constructor looks up each required view, stores it
 * in the activity's fields and attaches click listeners that forward to the activity's handlers,
 * and unbind undoes all of it. Views that carry listeners are also kept here so unbind can detach
 * them.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class TrimMusicActivity_ViewBinding implements Unbinder {

    private TrimMusicActivity target;

    private View fadeInView;
    private View fadeOutView;
    private View playView;
    private View cancelView;
    private View doneView;

    /**
     * Each lookup is required, and its string names the activity field or method that needs the
     * view.
     */
    public TrimMusicActivity_ViewBinding(TrimMusicActivity target, View source) {
        this.target = target;

        target.mStartMusicView = ViewFinder.findRequiredViewAsType(source, R.id.waveformStart, "field 'mStartMusicView'", TrimAudioWaveView.class);
        target.mStopMusicView = ViewFinder.findRequiredViewAsType(source, R.id.waveformStop, "field 'mStopMusicView'", TrimAudioWaveView.class);
        target.mStartTimeTV = ViewFinder.findRequiredViewAsType(source, R.id.startTime, "field 'mStartTimeTV'", TextView.class);
        target.mStopTimeTV = ViewFinder.findRequiredViewAsType(source, R.id.endTime, "field 'mStopTimeTV'", TextView.class);

        // The fade and play buttons are both a field and a click target, so each found view is
        // cast into its field and also given a listener.
        View view = ViewFinder.findRequiredView(source, R.id.btn_fade_in, "field 'fadeInButton' and method 'onFadeButtonClicked'");
        target.fadeInButton = ViewFinder.castView(view, R.id.btn_fade_in, "field 'fadeInButton'", TextView.class);
        fadeInView = view;
        view.setOnClickListener(new FadeInClickListener(this, target));

        view = ViewFinder.findRequiredView(source, R.id.btn_fade_out, "field 'fadeOutButton' and method 'onFadeButtonClicked'");
        target.fadeOutButton = ViewFinder.castView(view, R.id.btn_fade_out, "field 'fadeOutButton'", TextView.class);
        fadeOutView = view;
        view.setOnClickListener(new FadeOutClickListener(this, target));

        view = ViewFinder.findRequiredView(source, R.id.btn_play, "field 'mPlayButton' and method 'onPlayButtonClicked'");
        target.mPlayButton = ViewFinder.castView(view, R.id.btn_play, "field 'mPlayButton'", ImageButton.class);
        playView = view;
        view.setOnClickListener(new PlayClickListener(this, target));

        target.adLayout = ViewFinder.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", ViewGroup.class);

        // Cancel and done are click targets only; no activity field holds them.
        cancelView = ViewFinder.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
        cancelView.setOnClickListener(new CancelClickListener(this, target));

        doneView = ViewFinder.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
        doneView.setOnClickListener(new DoneClickListener(this, target));
    }


    /**
     * Can run only once: target is cleared first, so a second call throws IllegalStateException.
     * Fields are nulled and listeners detached so the views no longer reach the activity.
     */
    @Override
    public void unbind() {
        TrimMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartMusicView = null;
        target.mStopMusicView = null;
        target.mStartTimeTV = null;
        target.mStopTimeTV = null;
        target.fadeInButton = null;
        target.fadeOutButton = null;
        target.mPlayButton = null;
        target.adLayout = null;

        fadeInView.setOnClickListener(null);
        fadeInView = null;
        fadeOutView.setOnClickListener(null);
        fadeOutView = null;
        playView.setOnClickListener(null);
        playView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
