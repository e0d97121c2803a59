/*
 * Closes the Edit screen on click without writing anything to the database.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ReservationEdit context;

	CancelClickListener(ReservationEdit rEdit) {
		context = rEdit;
	}

	public void onClick(View arg0) {
		context.finish();
	}
	
}
