/*
 * Holds a colour choice's display name and a type number, and the shown adapter reads only the
 * name.
 */
package com.TorleDor.eyefilter.free;

public class FilterColorItem {
	private String name;
	private int type = 0;
	
	public String getName() {
		return name;
	}
	
	public void setType( int idx) {
		type = idx;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
