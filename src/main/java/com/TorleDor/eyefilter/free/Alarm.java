/*
 * Holds one reservation row read from a cursor. The constructor copies every alram* column by name
 * into fields, and AlarmItemClickListener and AlarmDeleteClickListener read them back through the
 * getters and the package-visible fields.
 */
package com.TorleDor.eyefilter.free;

import android.database.Cursor;

/**
 * One TB_ALRAM_INFO row, as AlarmListAdapter shows it and ReservationEdit receives it.
 */
class Alarm {
	/**
	 * Row key; AlarmDeleteClickListener passes it to deleteAlarm, and the edit screen receives it
	 * as pAlramIdx.
	 */
	private int id;
	String title;
	private String weekDays;
	private String hour;
	private String minute;
	private String filterSwitch;
	int filterIntensity;
	int screenDim;
	int filterType;
	int filterColor;
	int filterMode;
	private String flag;

	/**
	 * Reads the row the cursor stands on, as EyeFilterDatabase.selectAllAlarms returns it.
	 */
	Alarm(Cursor cursor) {
		// Columns are looked up by name, so the order in which the query lists them does not
		// matter. The cursor must already stand on a row.
		id = cursor.getInt(cursor.getColumnIndex("alramIdx"));
		title = cursor.getString(cursor.getColumnIndex("alramTitle"));
		weekDays = cursor.getString(cursor.getColumnIndex("alramCycle"));
		// Hour and minute are read with getString, so they stay strings here and are passed on as
		// strings.
		hour = cursor.getString(cursor.getColumnIndex("alramHour"));
		minute = cursor.getString(cursor.getColumnIndex("alramMinute"));
		filterSwitch = cursor.getString(cursor.getColumnIndex("alramFilterSwitch"));
		filterIntensity = cursor.getInt(cursor.getColumnIndex("alramFilterIntensity"));
		screenDim = cursor.getInt(cursor.getColumnIndex("alramFilterScreenDim"));
		filterType = cursor.getInt(cursor.getColumnIndex("alramFilterType"));
		filterColor = cursor.getInt(cursor.getColumnIndex("alramFilterColor"));
		filterMode = cursor.getInt(cursor.getColumnIndex("alramFilterMode"));
		flag = cursor.getString(cursor.getColumnIndex("alramFlag"));
	}

	int getId() {
		return id;
	}

	String getWeekDays() {
		return weekDays;
	}

	String getHour() {
		return hour;
	}

	String getMinute() {
		return minute;
	}

	String getFilterSwitch() {
		return filterSwitch;
	}

	String getFlag() {
		return flag;
	}

	/**
	 * setFlag changes only this object; nothing in this class writes the value back to the
	 * database.
	 */
	void setFlag(String flag) {
		this.flag = flag;
	}
}
