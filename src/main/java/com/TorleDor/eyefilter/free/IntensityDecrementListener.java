/*
 * Minus button beside ReservationAdd's opacity bar, which steps by the global filter interval;
 * setProgress fires the bar's change listener, if one is set, when the value changes.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class IntensityDecrementListener implements View.OnClickListener {
	final ReservationAdd context;

	IntensityDecrementListener(ReservationAdd rAdd) {
		context = rAdd;
	}

	/**
	 * Steps opaqueSeekBar down by the configured step; setProgress clamps results below zero.
	 */
	public void onClick(View arg0) {
		int tmpOpaqueProgress = ReservationAdd.opaqueSeekBar.getProgress();
		// Example: progress 5 with a step of 10 gives -5, which setProgress turns into 0.
		tmpOpaqueProgress -= Main.settings.getFilterInterval();
		ReservationAdd.opaqueSeekBar.setProgress(tmpOpaqueProgress);
	}
}
