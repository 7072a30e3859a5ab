package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class resultshow {
    private  SQLiteDatabase db;


    /**
     * Returns one row per sleep record, longest (wakeuptime - sleeptime) first, or null when
     * nothing matches. Only columns 2 to 8 are filled; slots 0 and 1 stay 0 because u_id and
     * recorddate are not parsed.
     */
    private int[][] ResultSleepMng_SleepSel(String u_id, String dateStart, String dateEnd)
    {
    	String sql= "select  a.u_id, a.recorddate, a.ordernum, a.score, a.onbedtime, a.sleeptime, a.wakeuptime, a.offbedtime, a.sleeptotaltime from resultsleepmng as a ";
		sql+=" where u_id=?";
        // BETWEEN on text compares character by character, so both bounds must use the same
        // zero-padded form as the stored values.
        sql+=" and a.sleeptime between ?";
        sql+=" and ?";
		sql+=" order by (a.wakeuptime-a.sleeptime) desc";
    	Cursor cursor = db.rawQuery(sql, new String[]{u_id, dateStart, dateEnd});
    	int[][] result = null;
		if(cursor.getCount()>0)
			{
    			result = new int[cursor.getCount()][9]; 
    			int nTmpCount = 0;
    			while(cursor.moveToNext()) 
    			{
    				// Each of these columns must hold integer text, or Integer.valueOf throws
    				// NumberFormatException.
    				result[nTmpCount][2] = Integer.valueOf(cursor.getString(2));
    				result[nTmpCount][3]= Integer.valueOf(cursor.getString(3));
    				result[nTmpCount][4]= Integer.valueOf(cursor.getString(4));
    				result[nTmpCount][5]= Integer.valueOf(cursor.getString(5));
    				result[nTmpCount][6]= Integer.valueOf(cursor.getString(6));
    				result[nTmpCount][7]= Integer.valueOf(cursor.getString(7));
    				result[nTmpCount][8]= Integer.valueOf(cursor.getString(8));
    				nTmpCount++;
    			}
    			cursor.close();
			}
    	return result;
    }
    
    /**
     * Returns the five rounded averages in the order of the SELECT list: score, sleeplatency,
     * wakeupdelay, wakeuptimes, sleepefficiency.
     */
    private int[] ResultSleepEffi_fetchAvg(String u_id, String dateStart, String dateEnd){
    	int[] result = new int[5];
    	String sql= "SELECT round(avg(score),0) as score, round(avg(sleeplatency),0) as sleeplatency, round(avg(wakeupdelay),0) as wakeupdelay, round(avg(wakeuptimes),0) as  wakeuptimes, round(avg(sleepefficiency),0) as sleepefficiency FROM resultsleepeffi";
		sql+=" where u_id=?";
        sql+=" and recorddate>=?";
        sql+=" and recorddate<=?";
        Log.d("DB", "sql = " + sql);
    	Cursor cursor = db.rawQuery(sql, new String[]{u_id, dateStart, dateEnd});
    	// An aggregate query with no GROUP BY yields exactly one row, so this loop runs once.
    	while(cursor.moveToNext()) 
		{
    		result[0] = Integer.valueOf(cursor.getString(0));
			result[1] = Integer.valueOf(cursor.getString(1));
			result[2] = Integer.valueOf(cursor.getString(2));
			result[3]= Integer.valueOf(cursor.getString(3));
			result[4]= Integer.valueOf(cursor.getString(4));
		}
    	return result;
    }
    
    /**
     * Returns the mean sleeptotaltime truncated toward zero, for example 412.8 becomes 412, or 0
     * when the cursor has no row.
     */
    private int ResultSleepMng_fetchAvg(String u_id, String dateStart, String dateEnd){
    	int a = 0;
    	String sql= "SELECT avg(sleeptotaltime) FROM resultsleepmng ";
		sql+=" where u_id=?";
        sql+=" and recorddate>=?";
        sql+=" and recorddate<=?";
        Log.d("DB", "sql = " + sql);
    	Cursor cursor = db.rawQuery(sql, new String[]{u_id, dateStart, dateEnd});
    	Log.d("DB", "cursor.getCount() = " + cursor.getCount());
		if(cursor.getCount()>0)
		{
    			while(cursor.moveToNext()) 
    			{
    				a = Integer.valueOf((int)cursor.getDouble(0));
    			}
    			
		}
    	Log.d("DB", "a = " + a);
    	return a;
    }
    
    /**
     * Returns null rather than an empty list when nothing matches; otherwise the records are
     * ordered by ordernum, highest first.
     */
    private ArrayList<resultsleepmng> ResultSleepMng_getResultSleepMngInfoListForMultiSleep(String u_id, String dateStart, String dateEnd)
    {
		String sql = "select  a.u_id, a.recorddate, a.ordernum, a.score, a.onbedtime, a.sleeptime, a.wakeuptime, a.offbedtime, a.sleeptotaltime from resultsleepmng as a ";
		sql += "where a.u_id=?";
		sql += " and a.sleeptime between ?";
		sql += " and ?";
		sql += " order by a.ordernum desc;";
		Cursor cursor = db.rawQuery(sql, new String[] {u_id, dateStart, dateEnd});

		ArrayList<resultsleepmng> result = null;
		if (cursor.getCount() > 0)
		{
			result = new ArrayList<resultsleepmng>();
			resultsleepmng info;
			while (cursor.moveToNext())
			{
				info = new resultsleepmng(cursor.getString(0), cursor.getString(1), Integer.valueOf(cursor.getString(2)),
						Integer.valueOf(cursor.getString(3)),Integer.valueOf(cursor.getString(4)),Integer.valueOf(cursor.getString(5)),
						Integer.valueOf(cursor.getString(6)),Integer.valueOf(cursor.getString(7)),Integer.valueOf(cursor.getString(8)));
				result.add(info);
			}

			cursor.close();
		}

		return result;
    }
    
  /**
   * k of 0 or less returns every ordernum in the range; a positive k limits the result to that
   * ordernum. k is an int, so only digits are appended to the SQL.
   */
  private int[][] ResultSleepEffi_fetchAll(String u_id, String dateStart, String dateEnd, int k)
  {
  	// SELECT * depends on the table's column order: positions 2 to 7 are read as integers, and the
  	// rows are eight wide with slots 0 and 1 left at 0.
  	String sql= "SELECT * FROM resultsleepeffi";
	sql+=" where u_id=?";
      sql+=" and recorddate>=?";
      sql+=" and recorddate<=?";
      if(k > 0)
      {
      	sql+=" and ordernum=" + Integer.toString(k);
      }
      int[][] result = null;
      Cursor cursor = db.rawQuery(sql, new String[]{u_id, dateStart, dateEnd});
      if(cursor.getCount()>0)
			{
  			result = new int[cursor.getCount()][8]; 
  			int nTmpCount = 0;
  			while(cursor.moveToNext()) 
  			{
  				result[nTmpCount][2] = Integer.valueOf(cursor.getString(2));
  				result[nTmpCount][3]= Integer.valueOf(cursor.getString(3));
  				result[nTmpCount][4]= Integer.valueOf(cursor.getString(4));
  				result[nTmpCount][5]= Integer.valueOf(cursor.getString(5));
  				result[nTmpCount][6]= Integer.valueOf(cursor.getString(6));
  				result[nTmpCount][7]= Integer.valueOf(cursor.getString(7));
  				nTmpCount++;
  			}
  			cursor.close();
			}
  	return result;
  }
	/**
	 * Returns "work-a-b-c-d" with the totals for kinds 0 to 3 on one day, or "nodata" if any of
	 * them is -1. y, m and d are joined as given, so they must already be zero-padded to match
	 * stored dates.
	 */
	public String intensity(String str_func, String u_id, String y,String m, String d)
	{
		String ans = "work-";
		
		String date = y+"/"+m+"/"+d;
		
		int result1 = ResultIntensitiy_getTotal(u_id, date,
				date, 0);
		int result2 = ResultIntensitiy_getTotal(u_id, date,
				date, 1);
		int result3 = ResultIntensitiy_getTotal(u_id, date,
				date, 2);		
		int result4 = ResultIntensitiy_getTotal(u_id, date,
				date, 3);
		if((result1!=-1)&&(result2!=-1)&&(result3!=-1)&&(result4!=-1))
		{
			ans +=Integer.toString(result1);
			ans +="-";	
			ans +=Integer.toString(result2);
			ans +="-";	
			ans +=Integer.toString(result3);
			ans +="-";	
			ans +=Integer.toString(result4);
		}
		else
		{
			ans = "nodata";
		}
		
		return ans;
	}		
	
	public String intensitySixKind(String str_func, String u_id, String y,String m, String d)
	{
		String ans = "work-";
		
		String date = y+"/"+m+"/"+d;
		
		int result1 = ResultIntensitiy_getTotal(u_id, date,
				date, 0);
		int result2 = ResultIntensitiy_getTotal(u_id, date,
				date, 1);
		int result3 = ResultIntensitiy_getTotal(u_id, date,
				date, 2);		
		int result4 = ResultIntensitiy_getTotal(u_id, date,
				date, 3);
		int result5 = ResultIntensitiy_getTotal(u_id, date,
				date, 4);
		int result6 = ResultIntensitiy_getTotal(u_id, date,
				date, 5);
		// Only kinds 0 to 3 decide between data and "nodata"; a -1 for kind 4 or 5 is reported as
		// 0.
		if((result1!=-1)&&(result2!=-1)&&(result3!=-1)&&(result4!=-1))
		{
			if(result5 == -1)
				result5 = 0;
			if(result6 == -1)
				result6 = 0;
			ans +=Integer.toString(result1);
			ans +="-";	
			ans +=Integer.toString(result2);
			ans +="-";	
			ans +=Integer.toString(result3);
			ans +="-";	
			ans +=Integer.toString(result4);
			ans +="-";
			ans +=Integer.toString(result5);
			ans +="-";
			ans +=Integer.toString(result6);
		}
		else
		{
			ans = "nodata";
		}
		
		return ans;
	}	
	
	/**
	 * Returns "work-calorie-step-distance-kind", or "nodata" unless both calorie and step have at
	 * least one day with data.
	 */
	public String activity(String str_func, String u_id, String y, String m, String d)
	{
		String ans = "work-";
		
		String date = y+"/"+m+"/"+d;
		String activity_kind = "s";
		int nMax = 0;
		String dateStart = "";
		// With oneDay at 0, dateStart is the same day as date, so every range below covers that
		// single day.
		long oneDay = 0;
		int[] tmp = TimeStampToTime(TimeToTimeStamp(y, m, d, "0", "0", "0") - oneDay);
		// Month and day are padded to two digits, so month 3 and day 5 become "03" and "05"; this
		// keeps text comparison of dates in order.
		if((tmp[1]>=10) && (tmp[2]>=10))
			dateStart = Integer.toString(tmp[0])+"/"+Integer.toString(tmp[1])+"/"+Integer.toString(tmp[2]);
		else if((tmp[1]<10) && (tmp[2]>=10)) 
			dateStart = Integer.toString(tmp[0])+"/"+"0"+Integer.toString(tmp[1])+"/"+Integer.toString(tmp[2]);
		else if((tmp[1]>=10) && (tmp[2]<10))
			dateStart = Integer.toString(tmp[0])+"/"+Integer.toString(tmp[1])+"/"+"0"+Integer.toString(tmp[2]);
		else if((tmp[1]<10) && (tmp[2]<10))
			dateStart = Integer.toString(tmp[0])+"/"+"0"+Integer.toString(tmp[1])+"/"+"0"+Integer.toString(tmp[2]);
		int resultCal = ResultCalorie_getHasDataDayCount(u_id, dateStart, date);
		int resultStep = ResultStep_getHasDataDayCount(u_id, dateStart, date);
		
		if((resultCal>0)&&(resultStep>0))
		{
			ans +=ResultCalorie_getAverageCalorie(u_id, dateStart, date);
			ans += "-";
			ans +=ResultStep_getAverageStep(u_id, dateStart, date);
			ans += "-";
			ans +=ResultDistance_getAverageStep(u_id, dateStart, date);
			ans += "-";
		
			// Strict > means a tie keeps the earlier kind. "s" stays when kind 0 is the highest,
			// and the last kind to beat the running maximum wins.
			nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id,
									dateStart, dateStart, "0"));
			if(Integer.valueOf(ResultIntensity_getAverageByKind(u_id,
										dateStart, dateStart, "1")) > nMax)
			{
				activity_kind = "l";
				nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id,
						dateStart, dateStart, "1"));
			}
			if(Integer.valueOf(ResultIntensity_getAverageByKind(u_id,
										dateStart, dateStart, "2")) > nMax)
			{
				activity_kind = "m";
				nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id,
						dateStart, dateStart, "2"));
			}
			 if(Integer.valueOf(ResultIntensity_getAverageByKind(u_id,
									dateStart, dateStart, "3")) > nMax)
							{
								activity_kind = "v";
								nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id,
														dateStart, dateStart, "3"));
							 }
			
			ans +=activity_kind;
		}
		else
		{
			ans = "nodata";
		}
		return ans;
	}
	
	public String activityAvgWeek(String str_func, String u_id,
			String y, String m, String d) 
	{
		String ans = "work-";
		
		String date = y+"/"+m+"/"+d;
		String activity_kind = "s";
		int nMax = 0;
		String dateStart = "";
		// 6 * 86400 = 518400. Going back six days and including both ends gives a seven-day range.
		long oneWeek = 60*60*24*6;
		int[] tmp = TimeStampToTime(TimeToTimeStamp(y, m, d, "0", "0", "0") - oneWeek);
		if((tmp[1]>=10) && (tmp[2]>=10))
			dateStart = Integer.toString(tmp[0])+"/"+Integer.toString(tmp[1])+"/"+Integer.toString(tmp[2]);
		else if((tmp[1]<10) && (tmp[2]>=10)) 
			dateStart = Integer.toString(tmp[0])+"/"+"0"+Integer.toString(tmp[1])+"/"+Integer.toString(tmp[2]);
		else if((tmp[1]>=10) && (tmp[2]<10))
			dateStart = Integer.toString(tmp[0])+"/"+Integer.toString(tmp[1])+"/"+"0"+Integer.toString(tmp[2]);
		else if((tmp[1]<10) && (tmp[2]<10))
			dateStart = Integer.toString(tmp[0])+"/"+"0"+Integer.toString(tmp[1])+"/"+"0"+Integer.toString(tmp[2]);
		int resultCal = ResultCalorie_getHasDataDayCount(u_id, dateStart, date);
		int resultStep = ResultStep_getHasDataDayCount(u_id, dateStart, date);
		
		if((resultCal > 0) && (resultStep > 0))
		{
			ans +=ResultCalorie_getAverageCalorie(u_id, dateStart, date);
			ans += "-";
			ans +=ResultStep_getAverageStep(u_id, dateStart, date);
			ans += "-";
			ans +=ResultDistance_getAverageStep(u_id, dateStart, date);
			ans += "-";
			// Unlike activity, the averages by kind here cover the whole range from dateStart to
			// date.
			nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "0"));
			if(Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "1")) > nMax)
			{
				activity_kind = "l";
				nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "1"));
			}
			if(Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "2")) > nMax)
			{
				activity_kind = "m";
				nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "2"));
			}
			 if(Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "3")) > nMax)
			 {
				activity_kind = "v";
				nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "3"));
			 }
		
			ans +=activity_kind;
		}
		else
		{
			ans = "nodata";
		}
		
		return ans;
	}
	
	public String activityAvgMonth(String str_func, String u_id,
			String y, String m, String d) 
	{
		String ans = "work-";
		
		String date = y+"/"+m+"/"+d;
		String activity_kind = "s";
		int nMax = 0;
		String dateStart = "";
		// 29 * 86400 = 2505600. Going back 29 days and including both ends gives a thirty-day
		// range.
		long oneMonth = 60*60*24*(30-1);
		int[] tmp = TimeStampToTime(TimeToTimeStamp(y, m, d, "0", "0", "0") - oneMonth);
		if((tmp[1]>=10) && (tmp[2]>=10))
			dateStart = Integer.toString(tmp[0])+"/"+Integer.toString(tmp[1])+"/"+Integer.toString(tmp[2]);
		else if((tmp[1]<10) && (tmp[2]>=10)) 
			dateStart = Integer.toString(tmp[0])+"/"+"0"+Integer.toString(tmp[1])+"/"+Integer.toString(tmp[2]);
		else if((tmp[1]>=10) && (tmp[2]<10))
			dateStart = Integer.toString(tmp[0])+"/"+Integer.toString(tmp[1])+"/"+"0"+Integer.toString(tmp[2]);
		else if((tmp[1]<10) && (tmp[2]<10))
			dateStart = Integer.toString(tmp[0])+"/"+"0"+Integer.toString(tmp[1])+"/"+"0"+Integer.toString(tmp[2]);
		int resultCal = ResultCalorie_getHasDataDayCount(u_id, dateStart, date);
		int resultStep = ResultStep_getHasDataDayCount(u_id, dateStart, date);
		
		if((resultCal > 0) && (resultStep > 0))
		{
			ans +=ResultCalorie_getAverageCalorie(u_id, dateStart, date);
			ans += "-";
			ans +=ResultStep_getAverageStep(u_id, dateStart, date);
			ans += "-";
			ans +=ResultDistance_getAverageStep(u_id, dateStart, date);
			ans += "-";
			nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "0"));
			if(Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "1")) > nMax)
			{
				activity_kind = "l";
				nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "1"));
			}
			if(Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "2")) > nMax)
			{
				activity_kind = "m";
				nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "2"));
			}
			 if(Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "3")) > nMax)
			 {
				activity_kind = "v";
				nMax = Integer.valueOf(ResultIntensity_getAverageByKind(u_id, dateStart, date, "3"));
			 }
			ans +=activity_kind;
		}
		else
		{
			ans = "nodata";
		}
		return ans;
	}
}
