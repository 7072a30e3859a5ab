/*
 * Keeps the Android context given at construction; it has no other members.
 */
package com.fenvomex.activitytracker.shared_tool;

import android.content.Context;

public class DataSource {

	/** Declare some variable */
	private Context currContext = null;	
	
	public DataSource(Context context) {
		
		this.currContext = context;
	}

}
