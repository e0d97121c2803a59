/*
 * Brightness seek bar of the filter tab. On each change it shows the number in the label, then
 * compares progress with the stored expert brightness threshold and sends FilterService the icon
 * on or off action.
 */
package com.TorleDor.eyefilter.free;

import android.widget.SeekBar;

class FilterBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final FilterFragment fragment;

	FilterBrightnessSeekBarListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		FilterFragment.brightnessSeekValue.setText(String.valueOf(progress));
		// Example: with a threshold of 50, progress 49 sends the on action, while progress 50 or
		// 60 sends the off action.
		int threshold = Main.settings.getFilterExpertBrightnessValue();
		// The icon turns on only while progress is strictly below the threshold. This also runs
		// for programmatic changes.
		if (threshold > progress)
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
