/*
 * Name and style of one filter widget row. The style starts at 0 and must be set to at least 1
 * before the adapter shows the row.
 */
package com.TorleDor.eyefilter.free;

/* WidgetFilterItem */
public class WidgetFilterItem {
	private String name;
	private int style = 0;

	public String getName() {
		return name;
	}	

	public int getStyle() {
		return style;
	}

	public void setName(String value) {
		name = value;
	}

	public void setStyle(int value) {
		style = value;
	}

}
