/*
 * Stores the given Context, while its thread, run flag (starting true), flag and counter stay at
 * their initial values.
 */
package com.melnevik.cloudcircus;

import android.content.Context;

public class SaveCheck {
	private Thread progressThread;
	Context context;
	boolean canRun = true;
	boolean flag = false;
	int num = 0;

	public SaveCheck(Context ctx) {
		context = ctx;
	}
	
}
