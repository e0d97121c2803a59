/*
 * Raises the Add screen's opaque seek bar by the configured filter interval on each click; the
 * SeekBar keeps the result within its range.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class IntensityIncreaseListener implements View.OnClickListener {
	final ReservationAdd context;

	IntensityIncreaseListener(ReservationAdd rAdd) {
		context = rAdd;
	}

	public void onClick(View arg0) {
		int tmpOpaqueProgress = ReservationAdd.opaqueSeekBar.getProgress();
		tmpOpaqueProgress += Main.settings.getFilterInterval();
		ReservationAdd.opaqueSeekBar.setProgress(tmpOpaqueProgress);
	}
}
