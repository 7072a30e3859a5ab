package com.example.analysisserver;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Scanner;

public class DBHelper extends SQLiteOpenHelper {
   	
   	private static final String DEBUG_CONTEXT = "DatabaseContext";
   	private static String dxgPath = "uCHAMPsys_SA";
   	
   	// The database file is placed in a folder on the external storage
   	public DBHelper(Context context, String dbname, SQLiteDatabase.CursorFactory factory, int version) {
   		// The name passed to SQLiteOpenHelper is an absolute path, so the file lives in <external
   		// storage>/uCHAMPsys_SA/<dbname> instead of the app's database folder.
   		super(context,
   				Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+dxgPath+File.separator+dbname,
   				factory,version);
   		Log.d(DEBUG_CONTEXT, "path = " + Environment.getExternalStorageDirectory().getAbsolutePath());
   	}
   	
   	/**
   	 * Creates the library's tables and lookup rows from schema.sql beside this class, one
   	 * statement per ';' at a line end, its "--" comment lines left out. onUpgrade is empty, so a
   	 * version change leaves the schema as it is.
   	 */
   	@Override
   	public void onCreate(SQLiteDatabase db) {
   		Scanner sql = new Scanner(DBHelper.class.getResourceAsStream("schema.sql"), "UTF-8").useDelimiter(";\\s*\\n");
   		while (sql.hasNext()) {
   			String statement = sql.next().replaceAll("(?m)^--.*$", "").trim();
   			if (statement.length() > 0) db.execSQL(statement);
   		}
   		sql.close();
   	}
   	
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
