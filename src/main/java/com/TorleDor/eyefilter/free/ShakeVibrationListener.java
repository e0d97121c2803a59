/*
 * Spinner listener that saves the vibration choice for shake actions.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.AdapterView;

public class ShakeVibrationListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long rowID) {
		// Only positions 0 and 1 are stored. Other rows keep the previous value.
		switch (position) {
		case 0:
			Main.settings.setShakeVibration(position);
			break;
		case 1:
			Main.settings.setShakeVibration(position);
			break;			
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView arg0) {}
}
