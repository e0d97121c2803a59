/*
 * Lowers the Edit screen's intensity seek bar by the configured filter interval on each click; the
 * SeekBar stops the value at its lower bound.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class OpaqueLeftClickListener implements View.OnClickListener {
	final ReservationEdit context;

	OpaqueLeftClickListener(ReservationEdit rEdit) {
		context = rEdit;
	}

	public void onClick(View arg0) {
		int tmpOpaqueProgress = ReservationEdit.intensitySeekBar.getProgress();
		tmpOpaqueProgress -= Main.settings.getFilterInterval();
		ReservationEdit.intensitySeekBar.setProgress(tmpOpaqueProgress);
	}
}
