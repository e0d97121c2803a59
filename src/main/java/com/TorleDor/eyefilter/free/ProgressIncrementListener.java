/*
 * Steps FilterFragment's static opacity seek bar up by the filter interval, and setProgress clamps
 * at the bar's maximum, so 98 plus 5 on a bar of 100 gives 100.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class ProgressIncrementListener implements View.OnClickListener {

	final FilterFragment fragment;

	ProgressIncrementListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onClick(View view) {
		int progress = FilterFragment.opacitySeekBar.getProgress();
		int newProgress = progress + Main.settings.getFilterInterval();
		FilterFragment.opacitySeekBar.setProgress(newProgress);
	}
}
