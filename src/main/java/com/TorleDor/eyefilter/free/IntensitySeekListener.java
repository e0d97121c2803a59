/*
 * Copies the Edit screen's intensity bar value, clamped to 0 through 100, into its label. fromUser
 * is ignored, so steps from the arrow buttons show too. Touch start and stop do nothing.
 */
package com.TorleDor.eyefilter.free;

import android.widget.SeekBar;

class IntensitySeekListener implements SeekBar.OnSeekBarChangeListener{
	final ReservationEdit context;

	IntensitySeekListener(ReservationEdit rEdit) {
		context = rEdit;
	}
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(progress>100){
			progress = 100;
		}
		if(progress<0){
			progress = 0;
		}
		ReservationEdit.intensityValueText.setText(String.valueOf(progress));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
