/*
 * Scores a user's sports records within an inclusive recorddate range, one score row per record,
 * and returns an empty list rather than null when nothing matches.
 */
package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResultSports {
	private static final String DB="DB";
	
	public static ArrayList<Map<String, String>> getScore(SQLiteDatabase db, String u_id, String dateStart, String dateEnd){

		// When data holds integers the division truncates, so 6000 gives 10 and scores 1, while
		// 6600 gives 11 and scores 0; every value up to 6599 scores 1.
		String sql = "SELECT case when (data / 600 ) <=10 then 1 else 0 end as score FROM resultsports ";
				 
		sql += " where u_id=?";
		sql += " AND recorddate>=?";
		sql += " AND recorddate<=?";
		
		Cursor cursor = db.rawQuery(sql, new String[]{u_id, dateStart, dateEnd});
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


}
