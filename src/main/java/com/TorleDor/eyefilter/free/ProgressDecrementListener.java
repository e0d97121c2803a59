/*
 * Steps FilterFragment's static opacity seek bar down by the filter interval from Main.settings,
 * and setProgress clamps at zero, so progress 3 with interval 5 ends at 0.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class ProgressDecrementListener implements View.OnClickListener {

	final FilterFragment fragment;

	ProgressDecrementListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onClick(View view) {
		int progress = FilterFragment.opacitySeekBar.getProgress();
		int newProgress = progress - Main.settings.getFilterInterval();
		FilterFragment.opacitySeekBar.setProgress(newProgress);
	}
}
