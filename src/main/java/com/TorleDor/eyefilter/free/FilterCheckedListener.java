/*
 * Drives ReservationAdd's filter switch. On each change it updates the title and description and
 * shows or hides the opacity group, then sets the brightness group from the global expert-mode
 * setting.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.CompoundButton;

class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ReservationAdd context;

	FilterCheckedListener(ReservationAdd rAdd) {
		context = rAdd;
	}
	/**
	 * Swaps the on/off texts and shows the opacity controls only when on. The brightness group
	 * follows the expert mode alone, which saving stores as filter mode 1.
	 */
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			context.filterTitleText.setText(R.string.alram_filter_on);
			context.filterFeatureText.setText(R.string.alram_filter_on_msg);
			context.opaqueGroup.setVisibility(View.VISIBLE);
		} else {
			context.filterTitleText.setText(R.string.alram_filter_off);
			context.filterFeatureText.setText(R.string.alram_filter_off_msg);
			context.opaqueGroup.setVisibility(View.GONE);
		}
		if (Main.settings.getFilterExpertMode()) {
			// brightnessGroup is a static field of ReservationAdd, unlike the views reached
			// through context, so it refers to whatever view was last stored there.
			ReservationAdd.brightnessGroup.setVisibility(View.VISIBLE);
		} else {
			ReservationAdd.brightnessGroup.setVisibility(View.GONE);
		}
	}
	
}
