/*
 * Spinner listener that saves the shake count chosen by the user.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.AdapterView;

public class ShakeCountListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long rowID) {
		// Positions 0 to 2 are stored as they are. A higher position is ignored, and the earlier
		// value stays.
		switch (position) {
		case 0:
			Main.settings.setShakeCount(position);
			break;
		case 1:
			Main.settings.setShakeCount(position);
			break;
		case 2:
			Main.settings.setShakeCount(position);
			break;		
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView arg0) {}
}
