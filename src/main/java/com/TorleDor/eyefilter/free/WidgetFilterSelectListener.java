/*
 * Size spinner listener for the filter widget. It saves the selected position, then starts
 * FilterService with an action code.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WidgetFilterSelectListener implements AdapterView.OnItemSelectedListener {
	final WidgetFilterList filterList;

	WidgetFilterSelectListener(WidgetFilterList filterList) {
		this.filterList = filterList;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v,
								int position, long rowID) {
		// Saved before the service starts, so the new size is already stored when the intent is
		// sent.
		Main.settings.setWidgetFilterSize(position);
		
		Intent serviceIntent = new Intent(filterList.context, FilterService.class);
		// Action code 40002 goes with every selection, whichever size was picked.
		serviceIntent.putExtra("actionEvent", 40002);
		filterList.startService(serviceIntent);		
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}
