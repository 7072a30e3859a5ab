package com.fenvomex.activitytracker.shared_tool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database at CommonData.getDbPath(). The name given to SQLiteOpenHelper is that
 * absolute path, so the file is the one AssetsDatabaseManager made on first start, not one in the
 * app's database folder.
 */
public class DbIHealth extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;

	public DbIHealth(Context context) {
		super(context, CommonData.getDbPath(), null, DB_VERSION);
	}

	/**
	 * Both hooks are empty: the tables come with the file from the assets, and a version change
	 * leaves the schema as it is.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
