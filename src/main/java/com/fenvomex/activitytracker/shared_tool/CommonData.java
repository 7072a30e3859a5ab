/*
 * Holds app-wide constants and switches: the local database folder and file name, the
 * shared-preference name, the language code, and flags for demo mode, VIP use, upload debugging
 * and database type. Getters expose the private names, and setDbType changes the database type at
 * run time.
 */
package com.fenvomex.activitytracker.shared_tool;

import android.os.Environment;

import java.io.File;

/**
 * A place to define the constant needed during the development in's stage. 
 *
 */
public class CommonData {
	
	public final static String  TITLE    = "Qilive AvtivityTracker";
	private final static String dbDirLocal = "Qilive AvtivityTracker";
	public final static String  dbDirLocalName = "Qilive AvtivityTracker";
	private final static String dbNameLocal = "ihealth_v01.db";
	/**
	 * Resolved once at class load from the external storage directory, unlike getDbDir, which
	 * rebuilds its path on every call.
	 */
	private final static String dbFullPathLocal = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dbDirLocal + File.separator + dbNameLocal;	
	public final static String packageName = "fenvomex";
	public final static String prefSysInfo  = "PREF_DEMO";
	public static boolean isDemo = false ;
	public static boolean dbTypeOptional = false ;
	private static int dbType = 0 ; // 0:typical db, 1:6 act status db
	public static boolean useVIP = false ;
	public static String LANG = "ENU" ;
	
	/**
	 * Only an initial value; isFor6ActStatus recomputes it from dbType on each call.
	 */
	private static boolean forActStatus6 = ( dbType != 0 ) ? true : false;
	
	private final static String dbNameStart = "ihealth_";
	private final static String dbNameEnd = ".db"; 
	
	public static int modDisplaySleepSess = 0 ;
	public static boolean dbgUpload = false ;
	
	public static boolean isFor6ActStatus(){ 
		
		// Any nonzero type counts as the six-status layout, so a later setDbType is reflected.
		forActStatus6 = (dbType == 0)  ? false : true;
		return forActStatus6;
		
	}
	
	public static int getDbType(){
		return dbType ;
	}
	
	public static void setDbType( int rDbType ){ 
		dbType = rDbType;
	}
	
	public static boolean isDbTypeOptional(){
		return dbTypeOptional;
	}
	
	public static String getDbPath(){
		
		return dbFullPathLocal;
		
	}
	
	
	public static String getDbDir(){
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dbDirLocal ;
	}
	
	public static String getDbFolder(){
		return dbDirLocal ;
	}
	
	public static String getDbName(){
		return dbNameLocal ;
	}
	
	public static String getDbNameStart(){
		return dbNameStart ;
	}
	
	public static String getDbNameEnd(){
		return dbNameEnd ;
	}
	

}
