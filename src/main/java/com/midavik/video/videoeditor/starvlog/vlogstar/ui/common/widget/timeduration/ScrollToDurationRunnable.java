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
		// Scrolls by cellWidth × millis / 1000, e.g. 20px cells and 1500 ms scroll 30px.
		picker.recyclerView.scrollBy(
				Math.round(picker.cellWidth * this.position / 1000f), 0);
	}

}
