/*
 * Lowers FilterFragment's static brightness seek bar by the filter interval from Main.settings,
 * and setProgress clamps at zero, so 2 minus 5 gives 0.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class SecondaryDecrementListener implements View.OnClickListener {

	final FilterFragment fragment;

	SecondaryDecrementListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onClick(View view) {
		int progress = FilterFragment.brightnessSeekBar.getProgress();
		int newProgress = progress - Main.settings.getFilterInterval();
		FilterFragment.brightnessSeekBar.setProgress(newProgress);
	}
}
