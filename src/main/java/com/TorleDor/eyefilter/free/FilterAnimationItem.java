/*
 * Holds a display name and a type number, and the adapter subtracts one from the type to pick the
 * row icon.
 */
package com.TorleDor.eyefilter.free;

public class FilterAnimationItem {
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
	
	public int getType() {
		return type;
	}
}
