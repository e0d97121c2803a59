/*
 * Builds each row of the alarm list from the Alarm at that position. A row holds a checkbox that
 * shows and saves the alarm's "Y"/"N" flag, a zero-padded HH:MM time, a day summary, and the
 * filter on/off label with its percentages. Rows can be recycled views, so every shown field is
 * set on every call, in both its Y and N cases.
 */
package com.TorleDor.eyefilter.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class AlarmListAdapter extends ArrayAdapter{
	private Context context;
	/**
	 * Same list handed to the superclass, so position indexes it just as the ArrayAdapter does.
	 */
	private ArrayList alarms;
	private int layoutResId;
	/**
	 * Scratch fields overwritten for each row; they carry nothing from one row to the next.
	 */
	String hourText;
	String minuteText;
	
	public AlarmListAdapter(Context context, int resource,
			ArrayList objects) {
		super(context, resource, objects);

		this.context = context;
		this.alarms = objects;
		this.layoutResId = resource;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Inflates only when there is no recycled view to reuse.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(layoutResId, null);
		}

		Alarm alarm = (Alarm) alarms.get(position);
		if (alarm != null) {
			final CheckBox checkView = (CheckBox) view.findViewById(R.id.toggleAlramFlag);
			checkView.setFocusable(false);
			
			// A new listener on every call binds the checkbox to the alarm now shown, since a
			// recycled row may have shown another alarm before.
			checkView.setOnClickListener(new AlarmCheckListener (
					this, checkView, alarm));

			if (alarm.getFlag().equals("Y")) {
				checkView.setChecked(true);
			} else {
				checkView.setChecked(false);
			}

			// Pads single digits: hour "7" becomes "07", while "12" is kept as is. Hour and minute
			// must be numeric strings, or parseInt throws.
			if (Integer.parseInt(alarm.getHour()) < 10) {
				hourText = "0" + alarm.getHour();
			} else {
				hourText = alarm.getHour();
			}
			if (Integer.parseInt(alarm.getMinute()) < 10) {
				minuteText = "0" + alarm.getMinute();
			} else {
				minuteText = alarm.getMinute();
			}

			int tmpCount = 0;

			// Week days are stored Sunday first as "Y;N;..."
			String[] weekDayFlags = alarm.getWeekDays().split(";");
			
			// Counts the days flagged "Y". The split must give at least seven entries, because
			// indexes 0 to 6 are read below.
			for (int i=0;i<weekDayFlags.length;i++){
				if (weekDayFlags[i].equals("Y")) {
					tmpCount = tmpCount + 1;
				}
			}

			// Lists days Monday first and Sunday (index 0) last, each name followed by ", ".
			String weekDayText = "";
			if (weekDayFlags[1].equals("Y")) {
				weekDayText = weekDayText
						+ view.getResources().getString(R.string.alram_week_mon) + ", ";
			}
			if (weekDayFlags[2].equals("Y")) {
				weekDayText = weekDayText
						+ view.getResources().getString(R.string.alram_week_tue) + ", ";
			}
			if (weekDayFlags[3].equals("Y")) {
				weekDayText = weekDayText
						+ view.getResources().getString(R.string.alram_week_wed) + ", ";
			}
			if (weekDayFlags[4].equals("Y")) {
				weekDayText = weekDayText
						+ view.getResources().getString(R.string.alram_week_thu) + ", ";
			}
			if (weekDayFlags[5].equals("Y")) {
				weekDayText = weekDayText
						+ view.getResources().getString(R.string.alram_week_fri) + ", ";
			}
			if (weekDayFlags[6].equals("Y")) {
				weekDayText = weekDayText
						+ view.getResources().getString(R.string.alram_week_sat) + ", ";
			}
			if (weekDayFlags[0].equals("Y")) {
				weekDayText = weekDayText
						+ view.getResources().getString(R.string.alram_week_sun) + ", ";
			}

			String dateText = null;
			// Seven flagged days show the everyday text. One to six show the joined names, e.g.
			// Monday and Wednesday give mon + ", " + wed + ", " with the last two characters cut
			// off. Zero shows the once text.
			if (tmpCount == 7) {
				dateText = view.getResources().getString(R.string.alram_everday);
			} else if( (tmpCount > 0) && (tmpCount < 7)) {
				dateText = weekDayText.substring(0,(weekDayText.length() - 2));
			} else {
				dateText = view.getResources().getString(R.string.alram_once);
			}

			if (alarm.getFilterSwitch().equals("Y")) {
				((TextView) view.findViewById(R.id.txtAlramName)).setText(view
						.getResources().getString(R.string.alram_filter_on));

				
				// Mode 1 shows intensity and screen dim, e.g. "(40% / 20%)"; any other mode shows
				// only "(40%)".
				if (alarm.filterMode == 1) {
					((TextView) view.findViewById(R.id.txtAlramOpaque))
						.setText("("+String.valueOf(alarm.filterIntensity) + "% / " +
								String.valueOf(alarm.screenDim) + "%)");
				} else {
					((TextView) view.findViewById(R.id.txtAlramOpaque))
						.setText("("+String.valueOf(alarm.filterIntensity) + "%)");
				}
				
				
			} else {
				((TextView) view.findViewById(R.id.txtAlramName)).setText(view
						.getResources().getString(R.string.alram_filter_off));
				((TextView) view.findViewById(R.id.txtAlramOpaque))
						.setText("");
			}

			((TextView) view.findViewById(R.id.txtAlramWeek)).setText(dateText);

			((TextView) view.findViewById(R.id.txtAlramTime)).setText(hourText
					+ ":" + minuteText);
		}

		return view;
	}
	
}
