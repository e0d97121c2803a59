/*
 * Raises FilterFragment's static brightness seek bar by the filter interval, and setProgress
 * clamps at the bar's maximum, so 97 plus 5 on a bar of 100 gives 100.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class SecondaryIncrementListener implements View.OnClickListener {

	final FilterFragment fragment;

	SecondaryIncrementListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onClick(View view) {
		int progress = FilterFragment.brightnessSeekBar.getProgress();
		int newProgress = progress + Main.settings.getFilterInterval();
		FilterFragment.brightnessSeekBar.setProgress(newProgress);
	}
}
