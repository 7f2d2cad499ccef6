/*
 * A vertical widget: a top marker image, a horizontal list of one-second cells with an image laid
 * over it, and a bottom marker image. Scrolling the list updates duration in seconds through
 * PickerScrollListener, which also notifies the listener. getDuration returns that value in
 * milliseconds. setDuration posts a scroll by the matching pixel distance, measured from the
 * current offset.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.timeduration;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.FeatureGate;

public class TimeDurationPicker extends LinearLayout {

	RecyclerView recyclerView;
	int cellWidth;
	DurationListener listener;
	/**
	 * Selected seconds, kept as a float so part of a cell counts; only PickerScrollListener writes
	 * it.
	 */
	float duration;

	public interface DurationListener {
		void onDurationChanged( float duration);
	}

	public int getDuration() {
		// Seconds to milliseconds: 7.5 gives 7500.
		return Math.round(duration * 1000);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The left padding depends on width, so it is set again on every size change.
		updatePadding();
	}

	public TimeDurationPicker(Context context) {
		super(context);
		init(context);
	}

	public TimeDurationPicker(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context);
	}

	public void setDuration( int durationMillis) {

		// Posted rather than run at once, so the scroll waits for the list's pending layout pass.
		recyclerView.post(new ScrollToDurationRunnable(this, durationMillis));
	}

	public void setTimeDurationUpdateListener(DurationListener durationListener) {
		listener = durationListener;
	}

	private void init(Context context) {

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
			FeatureGate.dpToPx(12f), FeatureGate.dpToPx(6f));
		ImageView pickerImageView = new ImageView(context);
		pickerImageView.setLayoutParams(pickerParams);
		pickerImageView.setImageResource(R.drawable.time_picker_top);
		addView(pickerImageView);

		LinearLayout.LayoutParams pickerParamsTimePicker = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		FrameLayout pickerLayout = new FrameLayout(context);
		pickerLayout.setLayoutParams(pickerParamsTimePicker);
		recyclerView = new RecyclerView(context);
		recyclerView.setHasFixedSize(true);
		// Without clipping, cells draw inside the padded area, so the first cell can sit in the
		// middle of the view.
		recyclerView.setClipToPadding(false);
		recyclerView.setBackgroundResource(R.dimen._145sdp);
		pickerLayout.addView(recyclerView);
		ImageView arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.time_picker_center);
		arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
		pickerLayout.addView(arrowView);
		addView(pickerLayout);

		ImageView pickerImageView2 = new ImageView(context);
		pickerImageView2.setLayoutParams(pickerParams);
		pickerImageView2.setImageResource(R.drawable.time_picker_bottom);
		addView(pickerImageView2);

		LinearLayoutManager layoutManager = new LinearLayoutManager(context,
			LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		TimeDurationAdapter adapter = new TimeDurationAdapter();
		recyclerView.setAdapter(adapter);
		// One cell's width in pixels; PickerScrollListener divides by it to get seconds, and
		// ScrollToDurationRunnable multiplies by it to get pixels.
		cellWidth = getResources().getDimensionPixelSize(R.dimen._10sdp);
		recyclerView.addOnScrollListener(new PickerScrollListener(this));
	}

	private void updatePadding() {

		// Half the width as left padding puts scroll offset 0, which is duration 0, at the
		// horizontal middle of the view.
		recyclerView.setPadding(getWidth() / 2, 0, 0, 0);
	}
}
