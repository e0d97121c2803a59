package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.CheckBox;

class AlarmCheckListener implements View.OnClickListener {
	final AlarmListAdapter adp;
	final CheckBox box;
	final Alarm alarm;
	AlarmCheckListener(AlarmListAdapter adp, CheckBox box, Alarm alarm) {
		this.adp = adp;
		this.box = box;
		this.alarm = alarm;
	}

	/**
	 * Saves the checkbox state right away as "Y" or "N", and keeps the shown Alarm in step, since a
	 * row tap hands its flag to ReservationEdit, which saves it back; the list shows "Y" as checked.
	 */
	public void onClick(View arg0) {
		if (box.isChecked()) {
			FilterService.database.updateAlarmFlag(
					alarm.getId(), "Y");
			alarm.setFlag("Y");
		} else {
			FilterService.database.updateAlarmFlag(
					alarm.getId(), "N");
			alarm.setFlag("N");
		}
	}
	
}
