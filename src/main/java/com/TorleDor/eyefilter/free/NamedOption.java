/*
 * Mutable pair of a name and an int value; the value starts at 0 and the name stays null until
 * set.
 */
package com.TorleDor.eyefilter.free;

public class NamedOption {

	private String name;
	private int value = 0;

	public NamedOption() {

	}

	public String getName() {
		return this.name;
	}

	public void setValue(int newValue) {
		this.value = newValue;
	}

	public void setName(String newName) {
		this.name = newName;
	}

	public int getValue() {
		return this.value;
	}
}
