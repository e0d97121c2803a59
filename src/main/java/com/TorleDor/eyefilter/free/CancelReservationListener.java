/*
 * Cancel button of ReservationAdd; it holds the activity so it can finish that screen directly.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class CancelReservationListener implements View.OnClickListener {
	final ReservationAdd context;

	CancelReservationListener(ReservationAdd rAdd) {
		context = rAdd;
	}

	/**
	 * Closes the add screen without writing anything to the database.
	 */
	public void onClick(View arg0) {
		context.finish();
	}
	
}
