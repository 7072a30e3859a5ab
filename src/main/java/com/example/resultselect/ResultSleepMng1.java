/*
 * Runs read-only SQL queries on the sleep records in resultsleepmng for one user, binding the user
 * id and the two range bounds as query parameters. Every method turns each cursor row into a map
 * from column name to that column's string value, and closes the cursor before it returns.
 * getScoreSleeptime returns an empty list when nothing matches, while the other four return null,
 * so callers must handle both. The methods share no state and can be called in any order.
 */
package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResultSleepMng1 {
	private static final String DB="DB";
	
	public static ArrayList<Map<String, String>> getScoreSleeptime(SQLiteDatabase db, String u_id, String dateStart,
			String dateEnd) {
		// The inner join keeps only the records whose u_id, recorddate, sleeptotaltime and
		// ordernum all match a row in sleep_temp, so a record inside the range is still dropped if
		// sleep_temp has no matching row.
		String sql = "SELECT a.sleeptime FROM resultsleepmng as a "
				+ "INNER JOIN sleep_temp as b ON a.u_id=b.u_id AND a.recorddate=b.recorddate AND a.sleeptotaltime=b.sleeptotaltime AND a.ordernum=b.ordernum ";

		sql += " where a.u_id=?";
		// BETWEEN includes both bounds, so records exactly at dateStart or dateEnd are returned.
		sql += " and a.sleeptime between ? and ?";
		
		Cursor cursor = db.rawQuery(sql, new String[] { u_id, dateStart, dateEnd });
		ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
		// When nothing matches, the caller gets an empty list, not null.
		if (cursor.getCount() <= 0) {
			cursor.close();
			return ans;
		}
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Keys are the result column names, so each map here holds only the key
				// "sleeptime".
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			ans.add(map);
		}
		cursor.close();
		return ans;

	}

	public static ArrayList<Map<String, String>> SleepSel(SQLiteDatabase db, String u_id, String dateStart, String dateEnd) {
		String sql = "select "
						+ " a.u_id, a.recorddate, a.ordernum, a.score, a.onbedtime, a.sleeptime, a.wakeuptime, a.offbedtime, a.sleeptotaltime"
						+ " from resultsleepmng as a ";

		// The unqualified u_id can only mean a.u_id, because this query reads a single table.
		sql += " where u_id=?";
		sql += " and a.sleeptime between ? and ?";
		// Records with the longest span from sleeptime to wakeuptime come first; for example,
		// sleeptime 100 and wakeuptime 580 give 480 and sort before a record whose span is 300.
		sql += " order by (a.wakeuptime-a.sleeptime) desc";

		Cursor cursor = db.rawQuery(sql, new String[] { u_id, dateStart, dateEnd });
		ArrayList<Map<String, String>> ans = null;
		// When no row matches, null is returned instead of an empty list.
		if (cursor.getCount() <= 0) {
			cursor.close();
			return ans;
		}
		ans = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			ans.add(map);
		}
		cursor.close();
		return ans;

	}
	

	public static ArrayList<Map<String, String>> fetchItem(SQLiteDatabase db, String u_id,String dateStart,String dateEnd) {
		String sql = "SELECT recorddate, sum(sleeptotaltime) as total FROM resultsleepmng ";
		sql = sql + " WHERE u_id=?";
		sql = sql + " AND recorddate>=?";
		sql = sql + " AND recorddate<=?";
		
		// Gives one row per recorddate with its records summed into "total"; for example, two
		// records on the same date with 300 and 120 give a single row with total 420. Both date
		// bounds are inclusive.
		sql = sql + " group by recorddate";

		Cursor cursor = db.rawQuery(sql, new String[]{u_id, dateStart, dateEnd});
		ArrayList<Map<String, String>> ans=null;
		if(cursor.getCount()<=0) { cursor.close(); return ans; }
		ans = new ArrayList<Map<String, String>>();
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
	
	public static ArrayList<Map<String, String>> fetchItem2(SQLiteDatabase db, String u_id,String dateStart,String dateEnd) {
		// With no GROUP BY, the aggregate yields exactly one row even when no record matches, and
		// in that case "total" maps to null.
		String sql = "SELECT sum(sleeptotaltime) as total FROM resultsleepmng  ";
		sql = sql + " WHERE u_id=?";
		sql = sql + " AND recorddate>=?";
		sql = sql + " AND recorddate<=?";

		Cursor cursor = db.rawQuery(sql, new String[]{u_id, dateStart, dateEnd});
		ArrayList<Map<String, String>> ans=null;
		if(cursor.getCount()<=0) { cursor.close(); return ans; }
		ans = new ArrayList<Map<String, String>>();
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
	
	
	
	public static ArrayList<Map<String, String>> itemAvg2(SQLiteDatabase db, String u_id,String dateStart,String dateEnd,int day) {
	// day is written into the SQL text. Each record's sleeptotaltime is divided by 60 and by day
	// and rounded to 2 places, then the sum is rounded again. For example, 450 and 390 with day 2
	// give 3.75 + 3.25 = 7.0. A day of 0 makes SQLite's division yield NULL.
	String sql = "SELECT round(sum(round(cast(sleeptotaltime as double)/60/"+Integer.toString(day)+",2)),2) as total FROM resultsleepmng ";
			sql = sql + " WHERE u_id=?";
			sql = sql + " AND recorddate>=?";
			sql = sql + " AND recorddate<=?";

		Cursor cursor = db.rawQuery(sql, new String[]{u_id, dateStart, dateEnd});
		ArrayList<Map<String, String>> ans=null;
		if(cursor.getCount()<=0) { cursor.close(); return ans; }
		ans = new ArrayList<Map<String, String>>();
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
}
