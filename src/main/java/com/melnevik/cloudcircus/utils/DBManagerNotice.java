/*
 * notice always returns false; result is never read here.
 */
package com.melnevik.cloudcircus.utils;

public class DBManagerNotice {
	String result = "";

	public boolean notice() {
		return false;
	}

}
