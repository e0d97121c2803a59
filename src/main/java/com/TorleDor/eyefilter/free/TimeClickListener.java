/*
 * Opens a new time picker dialog for the Edit screen on each click, shown through the activity's
 * fragment manager under the tag "TimePicker".
 */
package com.TorleDor.eyefilter.free;

import android.app.DialogFragment;
import android.view.View;

class TimeClickListener implements View.OnClickListener{
	final ReservationEdit context;

	TimeClickListener(ReservationEdit rEdit) {
		context = rEdit;
	}
	public void onClick(View arg0) {
		DialogFragment newFragment = new ReservationEditTimePickerFragment();
	    newFragment.show(context.getFragmentManager(), "TimePicker");
	}
	
}
