/*
 * Saves the edited reservation on click. When a time has been chosen, it builds the seven-day
 * string from the day checkboxes and reads the switch and both seek bars into the ReservationEdit.
 * It then overwrites the row for alarmIdx, calls scheduleAlarm and closes the screen. Otherwise it
 * only shows a toast asking for a time.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.Toast;


class SaveClickListener implements View.OnClickListener {
	final ReservationEdit context;

	SaveClickListener(ReservationEdit rEdit) {
		context = rEdit;
	}
	public void onClick(View arg0) {
		// Saves only while the none-message view is GONE; when it is visible, nothing is written.
		if (context.noneMessageText.getVisibility() == View.GONE) {
			context.weekDays = "";

			// Boxes 1 to 7 fill positions 0 to 6, with ";" after the first six. Boxes 2 and 4
			// alone give "N;Y;N;Y;N;N;N", and the list reads position 0 as Sunday.
			if (context.weekDay1CheckBox.isChecked()) {
				context.weekDays = "Y;";
			} else {
				context.weekDays = "N;";
			}

			if (context.weekDay2CheckBox.isChecked()) {
				context.weekDays = context.weekDays + "Y;";
			} else {
				context.weekDays = context.weekDays + "N;";
			}

			if (context.weekDay3CheckBox.isChecked()) {
				context.weekDays = context.weekDays + "Y;";
			} else {
				context.weekDays = context.weekDays + "N;";
			}

			if (context.weekDay4CheckBox.isChecked()) {
				context.weekDays = context.weekDays + "Y;";
			} else {
				context.weekDays = context.weekDays + "N;";
			}

			if (context.weekDay5CheckBox.isChecked()) {
				context.weekDays = context.weekDays + "Y;";
			} else {
				context.weekDays = context.weekDays + "N;";
			}

			if (context.weekDay6CheckBox.isChecked()) {
				context.weekDays = context.weekDays + "Y;";
			} else {
				context.weekDays = context.weekDays + "N;";
			}

			if (context.weekDay7CheckBox.isChecked()) {
				context.weekDays = context.weekDays + "Y";
			} else {
				context.weekDays = context.weekDays + "N";
			}

			// switchFlag holds the "Y"/"N" switch state; title holds the list label.
			if (ReservationEdit.filterSwitch.isChecked()) {
				context.switchFlag = "Y";
			} else {
				context.switchFlag = "N";
			}

			if (ReservationEdit.filterSwitch.isChecked()) {
				context.title = "Filter ON";
			} else {
				context.title = "Filter OFF";
			}

			context.alarmFilterIntensity = ReservationEdit.intensitySeekBar
					.getProgress();
			context.alarmFilterScreenDim = ReservationEdit.brightnessSeekBar.getProgress();
			
			// Hour and minute come from the static fields the time picker sets, as unpadded
			// decimal strings. The alarm's current flag is passed back as given.
			FilterService.database.updateAlarm(context.alarmIdx,
					context.title, context.weekDays,
					String.valueOf(ReservationEdit.hour),
					String.valueOf(ReservationEdit.minute), context.switchFlag,
					context.alarmFilterIntensity, 
					context.alarmFilterScreenDim, 
					context.alarmFilterType, 0, 
					context.alarmFilterMode, context.alarmFlag.toString());
			
			// Runs after the row is written; the screen closes only after both steps.
			context.scheduleAlarm();
			context.finish();
		} else {
			Toast.makeText(context.context, context.getResources().getString(R.string.alram_time_select_msg),
					Toast.LENGTH_SHORT).show();
		}
	}
	
}
