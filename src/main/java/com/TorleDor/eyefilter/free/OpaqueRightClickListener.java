/*
 * Raises the Edit screen's intensity seek bar by the configured filter interval on each click; the
 * SeekBar stops the value at its maximum.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class OpaqueRightClickListener implements View.OnClickListener {
	final ReservationEdit context;

	OpaqueRightClickListener(ReservationEdit rEdit) {
		context = rEdit;
	}

	public void onClick(View arg0) {
		int tmpOpaqueProgress = ReservationEdit.intensitySeekBar.getProgress();
		tmpOpaqueProgress += Main.settings.getFilterInterval();
		ReservationEdit.intensitySeekBar.setProgress(tmpOpaqueProgress);
	}
}
