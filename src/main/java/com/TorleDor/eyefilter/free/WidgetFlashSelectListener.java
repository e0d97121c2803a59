/*
 * Size spinner listener for the flash widget. It saves the selected position and starts
 * FilterService with an action code.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WidgetFlashSelectListener implements AdapterView.OnItemSelectedListener {
	final WidgetFlashList flashList;

	WidgetFlashSelectListener(WidgetFlashList flashList) {
		this.flashList = flashList;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v,
								int position, long rowID) {
		// Stored first, so the size is already saved when the service intent goes out.
		Main.settings.setWidgetFlashSize(position);
		
		Intent serviceIntent = new Intent(flashList.appContext, FilterService.class);	
		// Action code 40001 is sent for every selection, regardless of position.
		serviceIntent.putExtra("actionEvent", 40001);
		flashList.startService(serviceIntent);				
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}
