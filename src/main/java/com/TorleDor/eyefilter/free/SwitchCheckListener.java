/*
 * Updates the Edit screen when the filter switch flips. The title and feature texts follow the on
 * or off state. The opaque group shows only while the switch is on, and the brightness group shows
 * only when alarmFilterMode is 1.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.CompoundButton;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ReservationEdit context;

	SwitchCheckListener(ReservationEdit rEdit) {
		context = rEdit;
	}
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			context.filterTitleText.setText(R.string.alram_filter_on);
			context.filterFeatureText.setText(R.string.alram_filter_on_msg);
			context.opaqueGroup.setVisibility(View.VISIBLE);
			
			// Brightness visibility depends only on the mode, so both branches set it the same
			// way.
			if(context.alarmFilterMode == 1){
				ReservationEdit.brightnessGroup.setVisibility(View.VISIBLE);
			} else {
				ReservationEdit.brightnessGroup.setVisibility(View.GONE);
			}
			
		} else {
			context.filterTitleText.setText(R.string.alram_filter_off);
			context.filterFeatureText.setText(R.string.alram_filter_off_msg);
			context.opaqueGroup.setVisibility(View.GONE);
			
			if(context.alarmFilterMode == 1){
				ReservationEdit.brightnessGroup.setVisibility(View.VISIBLE);
			} else {
				ReservationEdit.brightnessGroup.setVisibility(View.GONE);
			}
		}
	}
	
}
