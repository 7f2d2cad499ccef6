package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.timeduration;

class ScrollToDurationRunnable implements Runnable {

	final TimeDurationPicker picker;
	final int position;

	ScrollToDurationRunnable(TimeDurationPicker timeDurationPicker, int durationMillis) {
		picker = timeDurationPicker;
		position = durationMillis;
	}

	@Override
	public void run() {
		// Scrolls by cellWidth × millis / 1000 minus the left padding, e.g. 20px cells and 1500 ms
		// with no padding scroll 30px.
		picker.recyclerView.scrollBy(
				Math.round(picker.cellWidth * this.position / 1000f)
						- picker.recyclerView.getPaddingLeft(), 0);
	}

}
