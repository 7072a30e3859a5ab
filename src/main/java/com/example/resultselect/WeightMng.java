/*
 * Reads and writes weight-loss data. fetchAll queries loseweigt using caller-supplied SQL
 * fragments, and three methods select, delete and insert day_meal_id records in loseweight_diet,
 * keyed by u_id and date.
 */
package com.example.resultselect;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeightMng {
	private static final String DB = "DB";

	public static ArrayList<Map<String, String>> fetchAll(SQLiteDatabase db,
			String where, String order) {
		String sql = "SELECT * FROM loseweigt ";
		// The where and order strings go into the SQL verbatim; a null omits that clause.
		if (where != null)
			sql += " where " + where;
		if (order != null)
			sql += " order by " + order;

		Cursor cursor = db.rawQuery(sql, new String[] {});
		ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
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

	public static ArrayList<Map<String, String>> LoseweightDiet_sel(
			SQLiteDatabase db, String u_id, String date)
	{
		String sql = "SELECT day_meal_id FROM loseweight_diet ";

		sql += " where u_id=?";
		// Only a lower bound is applied, so every record on or after date is returned.
		sql += " AND date>=?";

		Cursor cursor = db.rawQuery(sql, new String[] { u_id, date });
		ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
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
	
	public static boolean LoseweightDiet_Del(
			SQLiteDatabase db, String u_id, String date){
		
		// Only the rows whose date equals the given date exactly are removed.
		int rowdel = db.delete("loseweight_diet", "u_id=?"
				+ " AND date=?", new String[] { u_id, date });
		// delete returns the number of rows removed, which is never negative, so this is true even
		// when no row matched.
		return rowdel >= 0;

	}
	
	public static boolean LoseweightDiet_Ins(SQLiteDatabase db
			, String u_id, String date, String day_meal_id){
		// If any argument is null, false is returned before the database is touched.
		if(u_id == null || date == null || day_meal_id == null){
			return false;
		}
		
		ContentValues content=new ContentValues();
		content.put("u_id", u_id);
		content.put("date", date);
		content.put("day_meal_id", day_meal_id);
		
		// insert returns the new row id, or -1 on failure, so a positive id maps to true.
		return 0 < db.insert("loseweight_diet", "", content);
	}

}
