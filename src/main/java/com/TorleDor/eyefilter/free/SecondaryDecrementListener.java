package com.TorleDor.eyefilter.free;

import android.view.View;

class SecondaryDecrementListener implements View.OnClickListener {

	final FilterFragment fragment;

	SecondaryDecrementListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onClick(View view) {
		// This is the brightness counterpart of the opacity step-down. The SeekBar clamps the
		// result at zero.
		int i = FilterFragment.brightnessSeekBar.getProgress();
		int j = i - Main.settings.getFilterInterval();
		FilterFragment.brightnessSeekBar.setProgress(j);
	}
}
