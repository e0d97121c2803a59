package com.TorleDor.eyefilter.free;

import android.widget.SeekBar;

class IntensitySeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

	final FilterFragment fragment;

	IntensitySeekBarListener2(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		FilterFragment.brightnessSeekValue.setText(String.valueOf(i));
		int j = Main.settings.getFilterExpertBrightnessValue();
		// The icon turns on only while progress is strictly below the threshold. This also runs
		// for programmatic changes.
		if (j > i)
			fragment.sendIconOnAction();
		else
			fragment.sendIconOffAction();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
	}
}
