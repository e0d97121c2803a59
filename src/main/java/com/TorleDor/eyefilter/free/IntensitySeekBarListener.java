/*
 * Keeps ReservationAdd's opacity label in step with its seek bar. Tracking start and stop are
 * ignored, so the label also updates during a drag.
 */
package com.TorleDor.eyefilter.free;

import android.widget.SeekBar;

class IntensitySeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final ReservationAdd context;

	IntensitySeekBarListener(ReservationAdd rAdd) {
		context = rAdd;
	}
	/**
	 * Mirrors the bar value into opaqueValueText, clamped to 0..100 so the label never shows an
	 * out-of-range number.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Example: 120 is shown as 100 and -3 as 0; only the label is clamped, and the bar's own
		// value is not changed.
		if(progress>100){
			progress = 100;
		}
		if(progress<0){
			progress = 0;
		}
		ReservationAdd.opaqueValueText.setText(String.valueOf(progress));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
