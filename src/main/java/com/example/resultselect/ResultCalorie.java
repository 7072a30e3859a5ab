/*
 * Reads per-day calorie data for a user: the summed intake of the day's food records, a 0/1
 * fat-share score, a 0/1 score for meeting a calorie threshold, and raw resultcalorie rows over a
 * date range. Each method runs one parameterized query, copies every row into a column-name map
 * and closes the cursor before returning.
 */
package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResultCalorie {


	private static final String DB = "DB";

	public static ArrayList<Map<String, String>> CaloriesView3(
			SQLiteDatabase db, String u_id, String date) {
		String sql = "";

		// Rounding to two decimals and multiplying by 1000 gives a fixed-point integer, for
		// example 1234.567 → 1234.57 → 1234570, which the caller divides by 1000; foods with no
		// foodclass match add NULL, which sum skips.
		sql = "SELECT r.recorddate,round(sum(f.calorie * r.quantity), 2) * 1000 as calorie FROM resultdiet"
					+ " r left join  foodclass"
					+ " f on r.food_id = f.food_id ";
			sql += " where r.u_id=?";
			sql += " AND r.recorddate=?";
			sql += " GROUP BY r.recorddate,r.u_id";
			sql += " order by r.recorddate";

		String selectQuery = sql;
		Cursor cursor = db.rawQuery(selectQuery, new String[] { u_id, date });
		int i;
		ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (i = 0; i < cursor.getColumnCount(); i++) {
					// recorddate is kept as text, while the calorie total is read with getInt,
					// which keeps the fixed-point value as a whole number.
					map.put(cursor.getColumnName(i),
							"recorddate".equals(cursor.getColumnName(i)) ? cursor.getString(i)
									: Integer.toString(cursor.getInt(i)));
				}
				ans.add(map);
			}

			cursor.close();
			return ans;

		}
		cursor.close();
		return ans;
	}
	public static ArrayList<Map<String, String>> getScoreOil(SQLiteDatabase db, String u_id, String date) {
		String sql = "";

 			// Scores 1 when fat is at most 30% of the summed protein, fat and carbohydrate mass;
 			// with no GROUP BY the aggregate yields one row even with no records, and the
 			// resulting NULL ratio scores 0.
 			sql = "SELECT case when (sum(f.fat * r.quantity"
 					+ ") / sum((f.protein + f.fat + f.carbohydrate) * r.quantity"
 					+ ")) <= 0.3 then 1 else 0 end as score FROM "
 					+ "resultdiet r left join  "
 					+ "foodclass f on r."
 					+ "food_id = f."
 					+ "food_id ";
			sql += " where r.u_id=?";
 			sql += " AND r.recorddate=?";
	

		String selectQuery = sql;
		Cursor cursor = db.rawQuery(selectQuery, new String[] { u_id, date });
		int i;
		ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (i = 0; i < cursor.getColumnCount(); i++) {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				ans.add(map);
			}
			cursor.close();
			return ans;
		}
		cursor.close();
		return ans;

	}

	public static ArrayList<Map<String, String>> getScore(SQLiteDatabase db,
			String u_id, String date, double calories) {
		String sql = "";
		// The threshold is inlined as a whole number after (long) truncates its fraction, so
		// 2000.5 kcal passed as 2000500.0 becomes 2000500 in the same kcal×1000 units as total.
		sql = "SELECT case when total>=" + Long.toString((long) calories)
				+ " then 1 else 0 end as score FROM "
				+ "resultcalorie ";
		sql += " where u_id=?";
		sql += " AND recorddate=?";

		String selectQuery = sql;
		Cursor cursor = db.rawQuery(selectQuery, new String[] { u_id, date });
		int i;
		ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (i = 0; i < cursor.getColumnCount(); i++) {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				ans.add(map);
			}
			cursor.close();
			return ans;
		}
		cursor.close();
		return ans;
	}

	public static ArrayList<Map<String, String>> fetchAll(SQLiteDatabase db,
			String u_id, String dateStart, String dateEnd) {
		String sql = "";
		sql = "SELECT * FROM resultcalorie  ";
		sql += " where u_id=?";
		sql += " AND recorddate>=?";
		sql += " AND recorddate<=?";
		String selectQuery = sql;
		Cursor cursor = db.rawQuery(selectQuery, new String[] { u_id, dateStart, dateEnd });
		int i;
		// Unlike the score methods, this returns null rather than an empty list when no row
		// matches, so callers must check for null.
		ArrayList<Map<String, String>> ans = null;
		if (cursor.getCount() > 0) {
			ans = new ArrayList<Map<String, String>>();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (i = 0; i < cursor.getColumnCount(); i++) {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				ans.add(map);
			}
		}
		cursor.close();
		return ans;
	}
}
