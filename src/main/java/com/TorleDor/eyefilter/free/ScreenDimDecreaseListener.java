/*
 * Lowers the Add screen's screen-dim seek bar by the configured filter interval on each click; the
 * SeekBar stops the value at its lower bound.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class ScreenDimDecreaseListener implements View.OnClickListener {
	final ReservationAdd context;

	ScreenDimDecreaseListener(ReservationAdd rAdd) {
		context = rAdd;
	}

	public void onClick(View arg0) {
		int tmpBrightnessProgress = ReservationAdd.brightnessSeekBar.getProgress();
		tmpBrightnessProgress -= Main.settings.getFilterInterval();
		ReservationAdd.brightnessSeekBar.setProgress(tmpBrightnessProgress);
	}

}
