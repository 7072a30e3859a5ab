/*
 * Looks up one stored distance total for a user and day and returns it as a string rounded to two
 * decimals, or "---" when no row exists.
 */
package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ResultDistance {

	private static final String DB = "DB"; 
	
	public static String getDistance(SQLiteDatabase db,String u_id,String date){
		String sql ="";
		
		sql="SELECT  total FROM resultdistance ";
		sql+=" where u_id=?";
		sql+=" AND recorddate=?";
		
		String selectQuery=sql;
		int total=-1;
		int i;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{u_id, date});
		if (cursor.getCount() > 0)
        {
            while (cursor.moveToNext()){
	            	for(i=0;i<cursor.getColumnCount();i++){
						total=cursor.getInt(i);
	            	}
            }
        }
        cursor.close();
		if(total!=-1){
			// The total is divided by 100 and then by 1000, so 523456 gives 5.23456, which rounds
			// to "5.23".
			double ans=((double)total/100.0f)/1000;
			return Double.toString(Math.round(ans*100)/100.0);
		}else{
			return "---";
		}
		
	}
}
