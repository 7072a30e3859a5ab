/*
 * Names the friends table and its name, tel and email columns; BaseColumns adds the _ID and _COUNT
 * names.
 */
package com.fenvomex.activitytracker.shared_tool;

import android.provider.BaseColumns;

public interface DbConstants extends BaseColumns {
	
	/** Table name */
	public static final String TABLE_NAME = "friends";
	
	/** Table fields */
	public static final String NAME = "name";
	public static final String TEL = "tel";
	public static final String EMAIL = "email";

}
