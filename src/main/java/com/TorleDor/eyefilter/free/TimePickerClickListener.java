/*
 * Each tap on its button makes a new ReservationAddTimePickerFragment and shows it through
 * ReservationAdd's framework fragment manager under the tag "TimePicker".
 */
package com.TorleDor.eyefilter.free;

import android.app.DialogFragment;
import android.view.View;

class TimePickerClickListener implements View.OnClickListener{
	final ReservationAdd context;

	TimePickerClickListener(ReservationAdd rAdd) {
		context = rAdd;
	}
	/**
	 * Opens the add-screen time picker; its result lands in ReservationAdd.alarmHour and alarmMinute.
	 */
	public void onClick(View arg0) {
		DialogFragment newFragment = new ReservationAddTimePickerFragment();
	    newFragment.show(context.getFragmentManager(), "TimePicker");
	}
	
}
