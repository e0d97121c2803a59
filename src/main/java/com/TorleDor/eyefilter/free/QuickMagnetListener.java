/*
 * Spinner listener that saves the magnet style and refreshes the quick control at once.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.AdapterView;

public class QuickMagnetListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long rowID) {
		switch (position) {
		case 0:
			Main.settings.setQuickMagnetStyle(position);
			break;
		case 1:
			Main.settings.setQuickMagnetStyle(position);
			break;
		}

		// Runs for every selection, including unsaved positions. QuickService gets the current
		// filter switch only while the quick control is enabled.
		if(Main.settings.getQuickSwitch())
			QuickService.applyState(Main.settings.getFilterSwitch());
	}
	
	@Override
	public void onNothingSelected(AdapterView arg0) {}
}
