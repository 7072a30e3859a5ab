/*
 * Reads userprofile rows and computes an age in whole years from a birthday string; the query
 * methods return an empty list when nothing matches.
 */
package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UserProfile {
	private static final String DB="DB";
	

	public static ArrayList<Map<String, String>> getSuggestDisdance(SQLiteDatabase db, String u_id){
		
		// Returns only gender, height and weight for the given user.
		String sql = "SELECT gender, height, weight FROM userprofile  ";
				  
		sql += " where u_id=?";
		
		Cursor cursor = db.rawQuery(sql, new String[]{u_id});
		ArrayList<Map<String, String>> ans=new ArrayList<Map<String, String>>();;
		if(cursor.getCount()<=0) { cursor.close(); return ans; }
		while(cursor.moveToNext()){
			Map<String, String> map = new HashMap<String, String>();
			for(int i=0;i<cursor.getColumnCount();i++){
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			ans.add(map);
		}
		cursor.close();
		return ans;
	}
	public static ArrayList<Map<String, String>> fetchAll(SQLiteDatabase db,String where, String order) {
		String sql="SELECT * FROM userprofile ";
		// where and order are appended verbatim, with no parameters, so each must be a valid SQL
		// fragment; a null skips its clause.
		if(where !=null) sql +=" where "+where;
		if(order !=null) sql +=" order by "+order;
		Cursor cursor = db.rawQuery(sql, new String[]{});
		ArrayList<Map<String, String>> ans=new ArrayList<Map<String, String>>();;
		if(cursor.getCount()<=0) { cursor.close(); return ans; }
		while(cursor.moveToNext()){
			Map<String, String> map = new HashMap<String, String>();
			for(int i=0;i<cursor.getColumnCount();i++){
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			ans.add(map);
		}
		cursor.close();
		return ans;
	}

	
	public static int getAge(String birthday){
		// birthday must be year/month/day with numeric parts; fewer parts throw
		// ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
		String birt[] = birthday.split("/");
		int biry = Integer.valueOf(birt[0]);
		int birm = Integer.valueOf(birt[1]);
		int bird = Integer.valueOf(birt[2]);
		
        Date date =  Calendar.getInstance().getTime() ;
        // Today is formatted as yyyy-MM-dd in the device's default time zone, then split into
        // year, month and day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        
        String today = formatter.format(date);
        String[] tod = today.split("-");
		int y = Integer.valueOf(tod[0]);
		int m = Integer.valueOf(tod[1]);
		int d = Integer.valueOf(tod[2]);
		
		// Subtracts one when this year's birthday has not come yet. For example, for someone born
		// on month 6, day 15, the age on month 6, day 14 of the year 24 later is 24 - 1 = 23.
		int age = y - biry ;
		if(m<birm){
			age--;
		}else if(m==birm){
			if(d<bird){
				age--;
			}
		}
		return age;
	}
}
