/*
 * Stores and reads a user's exercise entries in the loseweight_sport table and the exercise
 * catalogue in loseweight_sport_list, on a SQLiteDatabase the caller opens and owns. Writes report
 * success as the strings "true" or "false". Reads turn every cursor row into a map from column
 * name to string value, and close the cursor before returning.
 */
package com.example.resultselect;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Activity {
	private static final String DB = "DB";
	public static String Activity_Ins(SQLiteDatabase db,String u_id,String date,String sport_type,String sport_name,String minute){
		String ans = "false";
		// The insert is skipped only when all five fields are null; one non-null field is enough
		// to insert a row, with the other columns stored as null.
		if((u_id==null)&&(date==null)&&(sport_type==null)&&(sport_name==null)&&(minute==null)){
		}else{
			ContentValues initialValues = new ContentValues();
			initialValues.put("u_id", u_id);
			initialValues.put("date", date);
			initialValues.put("sport_type", sport_type);
			initialValues.put("sport_name", sport_name);
			initialValues.put("minute", minute);
			long ret=db.insert("loseweight_sport", "", initialValues);
			// insert returns the new row id or -1 on failure, so any non-negative id counts as
			// success.
			if(ret>=0){
				ans="true";
			}
		}
		return ans;	
	}
	
	public static String Activity_Del(SQLiteDatabase db,String u_id,String date){
		int ret = db.delete("loseweight_sport", "u_id=? and date=?", new String[] {String.valueOf(u_id), String.valueOf(date)});
		String ans="false";
		// delete returns the number of removed rows, so this yields "true" even when no row
		// matched.
		if(ret>=0){
			ans="true";
		}
    	return ans;
	}
	
	public static ArrayList<Map<String,String>> Activity_sel(SQLiteDatabase db,String u_id,String date){
		// The inner join adds each entry's met value from the catalogue, and entries whose
		// sport_type and sport_name pair has no catalogue row are left out.
		String sql="SELECT a.sport_type, a.sport_name, a.minute, b.met FROM loseweight_sport as a inner join loseweight_sport_list as b on a.sport_type = b.sport_type and a.sport_name=b.sport_name";
		
		sql+=" where u_id=? and date=?";
		Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(u_id), String.valueOf(date)});
		ArrayList<Map<String,String>> ans = new ArrayList<Map<String, String>>();		   
		if (cursor.getCount() > 0) {
			while  (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
						map.put(cursor.getColumnName(i), cursor.getString(i));	
						}
				ans.add(map);
			}
		}
		cursor.close();
		return ans;
	}
	
	public static ArrayList<Map<String,String>> GetAll(SQLiteDatabase db){
		String sql="SELECT * FROM loseweight_sport_list";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		ArrayList<Map<String,String>> ans = new ArrayList<Map<String, String>>();		   
		if (cursor.getCount() > 0) {
			while  (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
						map.put(cursor.getColumnName(i), cursor.getString(i));	
						}
				ans.add(map);
			}
		}
		cursor.close();
		return ans;
	}
}
