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

/**
 * Panel for adjusting a filter strength in whole percent. Both strength fields stay -1 until
 * setStrength is called.
 */
public class AdjustVideoFilterFragment extends BaseFragment {
    Callback2 callback;
    private String title;
    SeekBar strengthSeekBar;
    TextView strengthTextView;
    TextView titleTextView;
    private Unbinder unbinder;
    /**
     * Holds the value last given to setStrength, so cancel can report it back through the
     * callback.
     */
    private int strengthPercent = -1;
    int strength = -1;

    public interface Callback2 {
        void onFinished(boolean z);

        void onStrengthChanged(float f2);
    }

    public static AdjustVideoFilterFragment newInstance() {
        return new AdjustVideoFilterFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    public void setTitle(String str) {
        this.title = str;
    }

    /**
     * With a callback, closing is left to onFinished(false). Without one, the fragment closes
     * itself.
     */
    void onClickCancel() {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            // Restore the strength the fragment was opened with
            callback2.onStrengthChanged(this.strengthPercent / 100.0f);
            this.callback.onFinished(false);
            return;
        }
        close();
    }

    void onClickDone() {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onFinished(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // -1 means setStrength was never called before the view was created, so the fragment
        // cancels.
        if (this.strength == -1) {
            onClickCancel();
        }
        this.titleTextView.setText(this.title);
        this.strengthTextView.setText(String.valueOf(this.strength));
        // The listener is attached before setProgress, so the initial progress is also reported to
        // it.
        this.strengthSeekBar.setOnSeekBarChangeListener(new AdjustStrengthSeekListener(this));
        this.strengthSeekBar.setProgress(this.strength);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_adjust_video_filter_dialog, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    public void setCallback(Callback2 callback2) {
        this.callback = callback2;
    }

    /**
     * Converts a fraction to whole percent, truncating: 0.756 gives 75. If the view exists, the
     * seek bar moves now; otherwise onActivityCreated applies it.
     */
    public void setStrength(float f2) {
        int i2 = (int) (100.0f * f2);
        this.strengthPercent = i2;
        this.strength = i2;
        SeekBar seekBar = this.strengthSeekBar;
        if (seekBar != null) {
            seekBar.setProgress(this.strength);
        }
    }
}
