/*
 * Plain holder for a shortcut row's name and position; only the name has a getter, and the adapter
 * reads it.
 */
package com.TorleDor.eyefilter.free;

public class ShortcutItem {

	private int position = 0;
	private String name;

	public ShortcutItem() {
	}

	public String getName() {
		return name;
	}

	public void setPosition(int pos) {
		this.position = pos;
	}

	public void setName(String name) {
		this.name = name;
	}

}
