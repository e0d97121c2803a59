/*
 * Inserts a new reservation on click. When a time has been chosen, it builds the seven-day string
 * from the day checkboxes and reads the switch, both seek bars and the expert-mode setting. It
 * then inserts a row, calls scheduleAlarm and closes the screen. Otherwise it only shows a toast
 * asking for a time.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveReservationListener implements View.OnClickListener {
	final ReservationAdd context;

	SaveReservationListener(ReservationAdd rAdd) {
		context = rAdd;
	}

	public void onClick(View arg0) {
		// Saves only while the none-message view is GONE; when it is visible, nothing is inserted.
		if (context.noneMessageText.getVisibility() == View.GONE) {
			// Builds a 14-digit local timestamp from year down to second, passed as the last
			// insert argument.
			SimpleDateFormat tmpsdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date tmpCurrTime = new Date();
			String tmpJournal = tmpsdf.format(tmpCurrTime);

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

			if (ReservationAdd.filterSwitch.isChecked()) {
				context.switchFlag = "Y";
			} else {
				context.switchFlag = "N";
			}

			if (ReservationAdd.filterSwitch.isChecked()) {
				context.filterIntensity = context.filterIntensity;
			} else {
				context.filterIntensity = Main.settings.getFilterAutoValue();
			}

			if (ReservationAdd.filterSwitch.isChecked()) {
				context.title = "Filter ON";
			} else {
				context.title = "Filter OFF";
			}

			// Both stored percentages are taken straight from the seek bars at save time.
			context.filterIntensity = ReservationAdd.opaqueSeekBar.getProgress();
			context.screenDim = ReservationAdd.brightnessSeekBar.getProgress();

			// Expert mode stores mode 1, which the list shows with intensity and screen dim;
			// otherwise mode 0 shows intensity only.
			if (Main.settings.getFilterExpertMode()) {
				context.filterMode = 1;
			} else {
				context.filterMode = 0;
			}
			System.out.println(" ================== mAlramFilterIntensity :"+context.filterIntensity);
			System.out.println(" ================== mAlramFilterScreenDim :"+context.screenDim);

			// New rows are inserted with flag "Y", so they appear checked in the list.
			FilterService.database.insertAlarm(context.title, context.weekDays,
					String.valueOf(ReservationAdd.alarmHour),
					String.valueOf(ReservationAdd.alarmMinute),
					context.switchFlag, context.filterIntensity, 
					context.screenDim, context.filterType, 0, 
					context.filterMode, "Y", tmpJournal);

			// Runs after the insert; the screen closes only after both steps.
			context.scheduleAlarm();
			context.finish();
		} else {
			Toast.makeText(context.context, context.getResources().getString(R.string.alram_time_select_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

}
