/*
 * Computes what share of a day's intensity totals falls in higher kinds by joining per-kind rows
 * in resultintensity with the daily sum in resultintensity_sum; getScore turns the share into a
 * 0/1 score and getPercent returns the share itself.
 */
package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResultIntensity {
	
	private static final String DB = "DB"; 
	
	
	
	public static ArrayList<Map<String, String>> getScore(SQLiteDatabase db,String u_id,String date){
		String sql = "";
			// Sums rows of kind 2 and above and divides by the daily total as a double, so the
			// division is not truncated; 30 of 200 gives 0.15, which is above 0.1 and scores 1.
			sql = "SELECT  case when (cast(sum(a.total"
				+ ") as double)/b.total)>0.1"
				+ " then 1 else 0 end as score FROM "
				+ "\tresultintensity as a"
				+ " inner join resultintensity_sum"
				+ " as b on a.u_id=b.u_id and a.recorddate=b.recorddate and a.kind>=2 ";
		sql+=" where a.u_id=?";
		sql+=" AND a.recorddate=?";
		// With the inner join, a day missing from either table returns no row, so the list is
		// empty and the caller counts intensity as missing.
		sql+=" group by b.total";
		
		String selectQuery = sql;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{u_id, date});
        int i;
        ArrayList<Map<String,String> > ans = new ArrayList<Map<String,String>>();
		if (cursor.getCount() > 0)
        {
            while (cursor.moveToNext()){
	            Map<String,String> map = new HashMap<String,String>();
	            	for(i=0;i<cursor.getColumnCount();i++){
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
	
	public static ArrayList<Map<String, String>> getPercent(SQLiteDatabase db,
			String u_id, String date) {
		String sql = "";
			// Unlike getScore, this counts every kind other than 0, returns the raw ratio under
			// "percent" and gives null instead of an empty list when nothing matches.
			sql = "SELECT  cast(sum(a.total"
				+ ") as double )/b.total"
				+ " as percent FROM resultintensity"
				+ " as a inner join resultintensity_sum"
				+ " as b on a.u_id=b.u_id and a.recorddate=b.recorddate and a.kind!=0 ";
		sql+=" where a.u_id=?";
		sql+=" AND a.recorddate=?";
		sql+=" GROUP BY b.total";
		
		String selectQuery = sql;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{u_id, date});
        int i;
        ArrayList<Map<String,String> > ans = null;
		if (cursor.getCount() > 0)
        {
			ans = new ArrayList<Map<String,String>>();
            while (cursor.moveToNext()){
	            Map<String,String> map = new HashMap<String,String>();
	            	for(i=0;i<cursor.getColumnCount();i++){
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

}
