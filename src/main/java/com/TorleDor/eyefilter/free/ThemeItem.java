/*
 * Plain holder for a theme's name and index; only the name has a getter, and the adapter reads it.
 */
package com.TorleDor.eyefilter.free;

public class ThemeItem {

	private int index = 0;
	private String name;

	public ThemeItem() {
	}

	public String getName() {
		return name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

}
