/*
 * Spinner listener that saves the chosen filter interval.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.AdapterView;

public class FilterIntervalListener implements AdapterView.OnItemSelectedListener {
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long rowID) {
		// Rows count from one. Position 0 stores 1, and position 4 stores 5.
		Main.settings.setFilterInterval(position + 1);
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {}
}
