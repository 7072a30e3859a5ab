/*
 * Reads daily step totals from resultstep for one user within an inclusive recorddate range.
 * getHasDataDayData returns the raw rows, or null when there are none, while getScore maps each
 * row's total to a score and returns an empty list when there are none.
 */
package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResultStep {
	private static final String DB="DB";
	
	public static ArrayList<Map<String, String>> getHasDataDayData(SQLiteDatabase db, String u_id, String dateStart,String dateEnd) {
		// Each map carries the keys "recorddate" and "total".
		String sql = "SELECT recorddate, total FROM resultstep ";
				   

		sql += " where u_id=?";
		sql += " AND recorddate>=?";
		sql += " AND recorddate<=?";
		
		Cursor cursor = db.rawQuery(sql, new String[] { u_id, dateStart, dateEnd });
		// Stays null when no rows match, so callers must check for null before they iterate.
		ArrayList<Map<String, String>> ans = null;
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


	public static ArrayList<Map<String, String>> getScore(SQLiteDatabase db, String u_id,String dateStart,String dateEnd) {
		
		// A total of 10000 or more scores 2, from 8000 to 9999 scores 1, and anything lower scores
		// 0; for example, 9500 scores 1. A null total fails both tests and scores 0.
		String sql = "SELECT case when total>=10000 then 2 else case when total >=8000 then 1 else 0 end end as score FROM resultstep ";
			
		sql += " where u_id=?";
		sql += " AND recorddate>=?";
		sql += " AND recorddate<=?";
		
		Cursor cursor = db.rawQuery(sql, new String[] { u_id, dateStart, dateEnd });
		// An empty list is the result when no record falls in the range.
		ArrayList<Map<String, String>> ans=new ArrayList<Map<String, String>>();;
		if (cursor.getCount() <= 0) {
			cursor.close();
			return ans;
		}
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
}
