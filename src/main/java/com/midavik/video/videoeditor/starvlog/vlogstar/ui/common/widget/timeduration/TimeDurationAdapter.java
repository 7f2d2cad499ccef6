/*
 * Adapter for the duration picker's horizontal list, where each position is one whole second.
 * Every cell is inflated from item_timeduration and shows its position as a label such as 45s or
 * 2m 5s. Cells hold no other data, so binding only formats the position.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.timeduration;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import java.util.Locale;

public class TimeDurationAdapter extends RecyclerView.Adapter<TimeDurationAdapter.TimeDurationViewHolder> {

	TimeDurationAdapter() {
	}

	@Override
	public void onBindViewHolder(TimeDurationViewHolder viewHolder, int position) {
		viewHolder.showDuration(position);
	}

	static public class TimeDurationViewHolder extends RecyclerView.ViewHolder {

		View itemLayout;
		TextView itemTextView;

		TimeDurationViewHolder(View itemView) {
			super(itemView);
			// Fills itemLayout and itemTextView through the binding class, which showDuration
			// needs before it can set text.
			ButterKnife.bind(this, itemView);
		}

		public void showDuration(int sec) {
			if (sec < 60) {
				itemTextView.setText(String.format(Locale.US, "%ds", sec));
			} else {
				// Splits seconds into minutes and a remainder: 125 gives min 2 and sec2 5, shown
				// as 2m 5s.
				int min = sec / 60;
				int sec2 = sec - (min * 60);
				itemTextView.setText(String.format(Locale.US, "%dm %ds", min, sec2));
			}
		}

	}

	private TimeDurationViewHolder newHolder(View itemView) {
		return new TimeDurationViewHolder(itemView);
	}

	@Override
	public TimeDurationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_timeduration, parent, false);
		return newHolder(itemView);
	}

	@Override
	public int getItemCount() {
		// The count sets the longest selectable duration; the last position, 35999, is shown as
		// 599m 59s.
		return 36000; // 10 hrs
	}
}
