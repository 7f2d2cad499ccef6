/*
 * Fragment that adjusts a video filter's strength with a seek bar and reports the outcome through
 * Callback2. The caller sets title, strength as a fraction and callback before the view is built,
 * and onActivityCreated pushes them into the views. Cancel reports the original strength back and
 * then finishes with false; done finishes with true.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.BaseFragment;

public class AdjustVideoFilterFragment extends BaseFragment {
    Callback2 callback;
    private String title;
    SeekBar strengthSeekBar;
    TextView strengthTextView;
    TextView titleTextView;
    private Unbinder unbinder;
    /**
     * Captured by setStrength and read only by cancel to restore the opening value; -1 means
     * setStrength was never called.
     */
    private int strengthPercent = -1;
    /**
     * Current seek-bar value in percent, package-visible unlike strengthPercent; -1 until
     * setStrength runs.
     */
    int strength = -1;

    public interface Callback2 {
        void onFinished(boolean confirmed);

        void onStrengthChanged(float strength);
    }

    public static AdjustVideoFilterFragment newInstance() {
        return new AdjustVideoFilterFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    void onClickCancel() {
        Callback2 currentCallback = this.callback;
        if (currentCallback != null) {
            // Restore the strength the fragment was opened with
            currentCallback.onStrengthChanged(this.strengthPercent / 100.0f);
            this.callback.onFinished(false);
            return;
        }
        close();
    }

    void onClickDone() {
        Callback2 currentCallback = this.callback;
        if (currentCallback != null) {
            currentCallback.onFinished(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no strength set, the cancel path runs first, and the view setup below still runs
        // afterwards.
        if (this.strength == -1) {
            onClickCancel();
        }
        this.titleTextView.setText(this.title);
        this.strengthTextView.setText(String.valueOf(this.strength));
        this.strengthSeekBar.setOnSeekBarChangeListener(new AdjustStrengthSeekListener(this));
        this.strengthSeekBar.setProgress(this.strength);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_adjust_video_filter_dialog, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setStrength(float fraction) {
        // The cast truncates toward zero: 0.456 gives 45.6, stored as 45.
        int percent = (int) (100.0f * fraction);
        this.strengthPercent = percent;
        this.strength = percent;
        SeekBar seekBar = this.strengthSeekBar;
        // Null before onCreateView binds the views; in that case the stored value is applied later
        // in onActivityCreated.
        if (seekBar != null) {
            seekBar.setProgress(this.strength);
        }
    }
}
