/*
 * Lets the user pick the time for a new reservation in a dialog that starts at the current time
 * and follows the device's 12/24-hour setting. When a time is set, it stores hour and minute in
 * ReservationAdd's static fields, which SaveReservationListener later inserts. It then hides the
 * placeholder image and message and fills the hosting activity's hour, divider and minute labels.
 */
package com.TorleDor.eyefilter.free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class ReservationAddTimePickerFragment extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(),
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, this, hour, minute,
				DateFormat.is24HourFormat(getActivity()));
	}

	/**
	 * Looks its views up in the hosting activity, so it must still be attached when the dialog
	 * reports the time.
	 */
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		ImageView timeNoneImageView = (ImageView) getActivity()
				.findViewById(R.id.imgNoneClock);
		TextView timeNoneTextView = (TextView) getActivity().findViewById(
				R.id.txtNoneMsg);
		TextView timeHourTextView = (TextView) getActivity().findViewById(
				R.id.txtTimeHour);
		TextView timeDivisionTextView = (TextView) getActivity().findViewById(
				R.id.txtTimeDivision);
		TextView timeMinuteTextView = (TextView) getActivity().findViewById(
				R.id.txtTimeMinute);
		
        String hourText = String.valueOf(hourOfDay);
        String minuteText = String.valueOf(minute);
        
        // Static fields keep the raw ints, e.g. 7, which the save stores as "7"; only the labels
        // below get padding.
        ReservationAdd.alarmHour = hourOfDay;
        ReservationAdd.alarmMinute = minute;
        		
        // Pads single digits for display: 9:05 becomes "09" and "05"; 10 and above are kept
        // unchanged.
        if(Integer.parseInt(hourText)<10){
	    	hourText = "0"+hourText;
	    } 
	    if(Integer.parseInt(minuteText)<10){
	    	minuteText = "0"+minuteText;
	    } 
		
		timeNoneImageView.setVisibility(View.GONE);
		timeNoneTextView.setVisibility(View.GONE);
		
		timeHourTextView.setText("");
		timeHourTextView.setText(hourText);
		timeDivisionTextView.setText("");
		timeDivisionTextView.setText(":");
		timeMinuteTextView.setText("");
		timeMinuteTextView.setText(minuteText);
	}
}
