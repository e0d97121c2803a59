/*
 * Moves the Edit screen's screen-dim seek bar up by the configured filter interval on each click;
 * the SeekBar stops the value at its maximum.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class BrightnessRightClickListener implements View.OnClickListener {
	final ReservationEdit context;

	BrightnessRightClickListener(ReservationEdit rEdit) {
		context = rEdit;
	}

	public void onClick(View arg0) {
		int tmpBrightnessProgress = ReservationEdit.brightnessSeekBar.getProgress();
		tmpBrightnessProgress += Main.settings.getFilterInterval();
		ReservationEdit.brightnessSeekBar.setProgress(tmpBrightnessProgress);
	}
}
