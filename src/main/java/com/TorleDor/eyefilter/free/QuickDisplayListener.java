/*
 * Spinner listener that stores the selected home-display choice.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.AdapterView;

public class QuickDisplayListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long rowID) {
		// Only positions 0 and 1 are saved. Any other row leaves the stored value unchanged.
		switch (position) {
		case 0:
			Main.settings.setQuickDisplayHome(position);
			break;
		case 1:
			Main.settings.setQuickDisplayHome(position);
			break;			
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView arg0) {}
}
