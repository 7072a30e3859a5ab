/*
 * Scores each recorded night by joining sleep efficiency with sleep management rows on user, date
 * and order number, adding 1 point each for a total sleep time/60 of 7 to 9, an efficiency of at
 * least 80 and a wake-up delay of at most 30. Date and order-number filters are added only when
 * given.
 */
package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResultSleepEffi {
	
	private static final String DB = "DB";
	
	
	public static ArrayList<Map<String, String>> getScore(SQLiteDatabase db, String u_id,
			String dateStart, String dateEnd, String ordernum) {
		String sql = "";
		ArrayList<Map<String, String>> ans = null;
		// When all three filters are null no query runs and null is returned; null is also
		// returned when no row matches.
		if (dateStart != null || dateEnd != null || ordernum != null) {

			sql = "SELECT a.u_id,a.recorddate, a.sleepefficiency"
					+ ", case when (c.sleeptotaltime"
					+ "/60) >=7 and (c.sleeptotaltime"
					+ "/60) <=9 then 1 else 0 end + case when (a.sleepefficiency"
					+ ") >=80 then 1 else 0 end + case when (a.wakeupdelay"
					+ ") <=30  then 1 else 0 end as score FROM resultsleepeffi"
					+ " as a INNER JOIN resultsleepmng"
					+ " as c on a.u_id = c.u_id"
					+ " AND a.recorddate=c.recorddate"
					+ " AND a.ordernum=c.ordernum ";
			ArrayList<String> args = new ArrayList<String>();
			sql += " where a.u_id=?";
			args.add(u_id);
			// Each date bound narrows the query only when it is given.
			if (dateStart != null) {
				sql += " AND a.recorddate>=?";
				args.add(String.valueOf(dateStart));
			}
			if (dateEnd != null) {
				sql += " AND a.recorddate<=?";
				args.add(String.valueOf(dateEnd));
			}
			if (ordernum != null) {
				// Order numbers of 0 or less add no filter, and a non-numeric ordernum throws
				// NumberFormatException.
				if (Integer.valueOf(ordernum) > 0) {
					sql += " AND a.ordernum"
							+ "=?";
					args.add(ordernum);
				}
			}
			String selectQuery = sql;
			Cursor cursor = db.rawQuery(selectQuery, args.toArray(new String[args.size()]));
			int i;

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
		}
		return ans;
	}
}
