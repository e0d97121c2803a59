package com.TorleDor.eyefilter.free;

import android.view.View;

class BrightnessLeftClickListener implements View.OnClickListener {
	final ReservationEdit context;

	BrightnessLeftClickListener(ReservationEdit rEdit) {
		context = rEdit;
	}

	/**
	 * Steps brightnessSeekBar down by the configured step; setProgress clamps results below zero.
	 */
	public void onClick(View arg0) {
		int tmpOpaqueProgress = ReservationEdit.brightnessSeekBar.getProgress();
		tmpOpaqueProgress -= Main.settings.getFilterInterval();
		ReservationEdit.brightnessSeekBar.setProgress(tmpOpaqueProgress);
	}
}
