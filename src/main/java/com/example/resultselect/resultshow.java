/*
 * Answers app screens about weight plans, calorie balance, diet, activity, intensity and sleep. It
 * queries one shared SQLiteDatabase and packs each result into a dash- or "◎"-separated string
 * that starts with "work", or into JSON text. Most public methods take a user id and usually year,
 * month and day strings, turn them into epoch seconds with TimeToTimeStamp and back into
 * zero-padded "yyyy/MM/dd" keys. They then call private fetch helpers that copy cursor rows into
 * lists of column-name maps or int arrays. Words such as "false", "noInfo", "nodata" and "noData"
 * signal bad arguments or empty results, and the exact word differs from method to method. A few
 * methods write data: weight plans are soft-deleted before a new one is inserted, weight history
 * is inserted or updated once per day, and profile rows are stored with MD5-hashed passwords.
 */
package com.example.resultselect;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import android.database.DatabaseUtils;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the database handle, so the methods share no other state; they can be called in any
 * order and each one reads the tables fresh.
 */
public class resultshow {
	/**
	 * Log tag for the Log.d calls that use this constant; other calls pass the same text "DB" as a
	 * literal.
	 */
	private static final String DB = "DB";
	/**
	 * Math.round(256.66666f) evaluates to 257 once, at class load. WeightPlan, CaloriesBalanceWeek
	 * and ActivityCaloriesItem multiply a plan's mode by it, so mode 2 gives 514. WeightLossView
	 * sends the value unmultiplied.
	 */
	private static final int lossweight = Math.round(256.66666f);
	
	/**
	 * Set once by the constructor. Every query here uses it, and it is passed to each static
	 * helper class. This class never opens, closes or starts a transaction on it, so the caller
	 * owns its lifetime.
	 */
	private SQLiteDatabase db;
	public resultshow(SQLiteDatabase database){
		db = database;
	}

	/**
	 * Returns seconds, not milliseconds. Parts that do not parse throw IllegalArgumentException.
	 */
	private long TimeToTimeStamp(String Year,String Month,String Day,String Hour,String Minute,String Second){
		// The parts are joined into "Y-M-D H:M:S" text, so single-digit parts such as "3" parse as
		// well as "03". SimpleDateFormat is lenient by default, so out-of-range fields roll over:
		// day "32" of month "1" becomes February 1. Parsing uses the default time zone. Example:
		// ("2015","3","7","0","0","0") gives local midnight of 2015-03-07 in epoch seconds, and
		// callers step from it in whole 86400-second days.
		Date date = new Date(); 
		SimpleDateFormat sdf = null; 
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN); 
		try {
			date = sdf.parse(Year+"-"+ Month +"-"+ Day+" "+ Hour + ":"+Minute+":"+Second); 
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		} 
		// getTime is in milliseconds; integer division by 1000 drops the fractional part, which is
		// zero for a parsed whole-second time.
		return date.getTime()/1000;

	}
	/**
	 * Reverses TimeToTimeStamp by multiplying the seconds back to milliseconds and reading the
	 * fields through a default-zone Calendar. The array always has six ints: year, month (1 to 12,
	 * after adding 1 to Calendar's 0-based month), day, hour (0 to 23), minute and second. Callers
	 * read these by position, mostly [1] and [2] when building padded dates.
	 */
	private int[] TimeStampToTime(long timestamp){
    	Date date = new Date(timestamp*1000L); 
		int[] Date = new int[6];
    	Calendar cal = Calendar.getInstance();  
		cal.setTime(date);  
		Date[0] = cal.get(Calendar.YEAR);
		Date[1] = cal.get(Calendar.MONTH)+1;
		Date[2] = cal.get(Calendar.DAY_OF_MONTH);
		Date[3] = cal.get(Calendar.HOUR_OF_DAY);
		Date[4] = cal.get(Calendar.MINUTE);
		Date[5] = cal.get(Calendar.SECOND);
		return Date;
	}
	/**
	 * Formats epoch seconds as "yyyy/MM/dd", the same zero-padded form that Weight_weightInsHis
	 * stores in loseweight_history. The four conditions cover every month/day combination, so
	 * exactly one branch runs: 2015-03-07 gives "2015/03/07" and 2015-11-20 gives "2015/11/20".
	 * The padding matters because the queries compare dates as text.
	 */
	private String TimeStampToTime2(long timestamp){
		String date = "";
		int[] time = TimeStampToTime(timestamp);
		
		if(time[1] < 10 && time[2] < 10)
			date = Integer.toString(time[0]) + "/0" + Integer.toString(time[1]) + "/0" + Integer.toString(time[2]);
		else if(time[1] < 10 && time[2] >= 10)
			date = Integer.toString(time[0]) + "/0" + Integer.toString(time[1]) + "/" + Integer.toString(time[2]);
		else if(time[1] >= 10 && time[2] < 10)
			date = Integer.toString(time[0]) + "/" + Integer.toString(time[1]) + "/0" + Integer.toString(time[2]);
		else if(time[1] >= 10 && time[2] >= 10)
			date = Integer.toString(time[0]) + "/" + Integer.toString(time[1]) + "/" + Integer.toString(time[2]);
		return date;
	}
	/**
	 * Gives the TimeStampToTime2 date plus "-HH", with the hour padded to two digits. For example,
	 * 9 a.m. on 2015-03-07 gives "2015/03/07-09". sleepObservation uses it for its five six-hour
	 * suggestion marks.
	 */
	private String TimeStampToTime3(long timestamp){
		String date = "";
		int[] time = TimeStampToTime(timestamp);
		
		if(time[1] < 10 && time[2] < 10)
			date = Integer.toString(time[0]) + "/0" + Integer.toString(time[1]) + "/0" + Integer.toString(time[2]);
		else if(time[1] < 10 && time[2] >= 10)
			date = Integer.toString(time[0]) + "/0" + Integer.toString(time[1]) + "/" + Integer.toString(time[2]);
		else if(time[1] >= 10 && time[2] < 10)
			date = Integer.toString(time[0]) + "/" + Integer.toString(time[1]) + "/0" + Integer.toString(time[2]);
		else if(time[1] >= 10 && time[2] >= 10)
			date = Integer.toString(time[0]) + "/" + Integer.toString(time[1]) + "/" + Integer.toString(time[2]);
		
		if (time[3] >= 10)
			date = date + "-" + Integer.toString(time[3]);
		else if (time[3] < 10)
			date = date + "-" + "0" + Integer.toString(time[3]);
			
		return date;
	}
	/**
	 * Adds ":mm" to the TimeStampToTime3 form, so 23:05 on 2015-03-06 gives "2015/03/06-23:05".
	 * sleepObservation passes it the averaged bedtime and wake time.
	 */
	private String TimeStampToTime4(long timestamp){
		String date = "";
		int[] time = TimeStampToTime(timestamp);
		
		if(time[1] < 10 && time[2] < 10)
			date = Integer.toString(time[0]) + "/0" + Integer.toString(time[1]) + "/0" + Integer.toString(time[2]);
		else if(time[1] < 10 && time[2] >= 10)
			date = Integer.toString(time[0]) + "/0" + Integer.toString(time[1]) + "/" + Integer.toString(time[2]);
		else if(time[1] >= 10 && time[2] < 10)
			date = Integer.toString(time[0]) + "/" + Integer.toString(time[1]) + "/0" + Integer.toString(time[2]);
		else if(time[1] >= 10 && time[2] >= 10)
			date = Integer.toString(time[0]) + "/" + Integer.toString(time[1]) + "/" + Integer.toString(time[2]);
		
		if (time[3] >= 10)
			date = date + "-" + Integer.toString(time[3]);
		else if (time[3] < 10)
			date = date + "-" + "0" + Integer.toString(time[3]);
			
		if (time[4] >= 10)
			date = date + ":" + Integer.toString(time[4]);
		else if (time[4] < 10)
			date = date + ":" + "0" + Integer.toString(time[4]);
		
		return date;
	}
	/**
	 * Expects month and day as plain numbers without leading zeros, because it prefixes "0"
	 * whenever the numeric value is below 10. For example, ("2015","3","7") gives "2015/03/07".
	 * The year is copied unchanged. A month or day that is not an integer throws
	 * NumberFormatException from Integer.valueOf.
	 */
	private String getDateString(String year, String month, String day){
		String ans = "";
		if(Integer.valueOf(month) < 10 && Integer.valueOf(day) < 10){
			ans = year + "/0" + month + "/0" + day;
		}
		else if(Integer.valueOf(month) < 10 && Integer.valueOf(day) >= 10){
			ans = year + "/0" + month + "/" + day;			
		}
		else if(Integer.valueOf(month) >= 10 && Integer.valueOf(day) < 10){
			ans = year + "/" + month + "/0" + day;
		}
		else if(Integer.valueOf(month) >= 10 && Integer.valueOf(day) >= 10){
			ans = year + "/" + month + "/" + day;			
		}
		return ans;
	}

	/**
	 * Splits on "/" and keeps the second and third parts, so "2015/03/07" gives "03/07", as
	 * sleepView prints per record. Input with fewer than three parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getDateString(String Date){
		String ans = "";
		String[] date = Date.split("/");
		ans = date[1] + "/" + date[2];
		return ans;
	}
	/**
	 * Tests the text length rather than the numeric value, so parts that are already padded are
	 * left alone. HealthDiary uses it to pad a stored recorddate before the efficiency lookup.
	 * Input with fewer than three "/" parts throws ArrayIndexOutOfBoundsException.
	 */
	private String getDateString2(String Date){
		String ans = "";
		String[] date = Date.split("/");
		
		// Pads month and day to two digits: "2015/1/7" and "2015/01/07" both give "2015/01/07".
		if(date[1].length() < 2 && date[2].length() < 2){
			ans = date[0] + "/0" + date[1] + "/0" + date[2];
		}
		else if(date[1].length() < 2 && date[2].length() >= 2){
			ans = date[0] + "/0" + date[1] + "/" + date[2];			
		}
		else if(date[1].length() >= 2 && date[2].length() < 2){
			ans = date[0] + "/" + date[1] + "/0" + date[2];
		}
		else if(date[1].length() >= 2 && date[2].length() >= 2){
			ans = date[0] + "/" + date[1] + "/" + date[2];			
		}
		return ans;
	}
	private int getDayOfMonth(String year, String month)
	{
        // Calendar.getInstance starts from the current moment, and only year, day and month are
        // overwritten, because getActualMaximum needs no more than that. Example: ("2016","2")
        // gives 29 and ("2015","2") gives 28. HealthDiary3 loops from day 1 up to this value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.valueOf(year));
        // Input month is 1-based and is converted to Calendar's 0-based month; the day is set to 1
        // first so the month cannot roll over.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Integer.valueOf(month)-1);
        int totalDayInThisMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//因為是相較於前面的year和month所計算出來的
        return totalDayInThisMonth;
	}
    /**
     * Passes an empty argument array, so the where text must contain no "?" placeholders. Callers
     * instead inline the user id after quoting it with DatabaseUtils.sqlEscapeString, giving text
     * such as " u_id='7' and delete_flag=0".
     */
    private ArrayList<Map<String, String>> Weight_fetchAll(String where,String order) {
        return Weight_fetchAll(where, new String[]{}, order);
    }
    /**
     * Appends the optional where and order clauses to a SELECT over loseweigt, the plan table that
     * Weight_weightIns fills and Weight_weightDel flags. Each row becomes a HashMap from column
     * name to string value, kept in query order. The result is never null: no rows gives an empty
     * list, which callers test with isEmpty or size. The cursor is closed on both paths before
     * returning.
     */
    private ArrayList<Map<String, String>> Weight_fetchAll(String where,String[] whereArgs,String order) {

        String sql = "SELECT * FROM loseweigt ";
        //where
        if(where != null)
            sql += " where " + where;

        if(order != null)
            sql += " order by " + order;

        Cursor result = db.rawQuery(sql,whereArgs);

        if(result.getCount() > 0) {
            ArrayList<Map<String, String>> resultData = new ArrayList<Map<String, String>>();
            while(result.moveToNext()){
                Map<String, String> map = new HashMap<String, String>();
                for(int i=0;i<result.getColumnCount();i++)
                    map.put(result.getColumnName(i), result.getString(i));
                resultData.add(map);
            }
            result.close();
            return resultData;
        }
        else {
            result.close();
            return new ArrayList<Map<String, String>>();
        }
    }
    /**
     * Matches u_id and the date text exactly, so date must be in the stored "yyyy/MM/dd" form,
     * e.g. "2015/03/07"; WeightTrend builds it with TimeStampToTime2. Returns an empty list rather
     * than null when the day has no record.
     */
    private ArrayList<Map<String, String>> Weight_fetchAllHistory(String u_id,String date) {
    	
        String sql = "SELECT * FROM loseweight_history ";
        //where
        sql += " where u_id=?";
        sql += " and date=?";

        Cursor result = db.rawQuery(sql,new String[]{String.valueOf(u_id), String.valueOf(date)});

        if(result.getCount() > 0) {
            ArrayList<Map<String, String>> resultData = new ArrayList<Map<String, String>>();
            while(result.moveToNext()){
                Map<String, String> map = new HashMap<String, String>();
                for(int i=0;i<result.getColumnCount();i++)
                    map.put(result.getColumnName(i), result.getString(i));
                resultData.add(map);
            }
            result.close();
            return resultData;
        }
        else
            return new ArrayList<Map<String, String>>();
    }
    /**
     * Passes an empty argument array, so the where text must be fully inlined and escaped, as
     * WeightTrend and WeightLossView do.
     */
    private ArrayList<Map<String, String>> Userprofile_fetchAll(String where,String order) {
        return Userprofile_fetchAll(where, new String[]{}, order);
    }
    /**
     * Same shape as the loseweigt fetch, but over userprofile. Callers read row 0 for weight,
     * height and gender, so they rely on the profile row existing; an empty list makes them throw
     * IndexOutOfBoundsException.
     */
    private ArrayList<Map<String, String>> Userprofile_fetchAll(String where,String[] whereArgs,String order) {

        String sql = "SELECT * FROM userprofile ";
        //where
        if(where != null)
            sql += " where " + where;

        if(order != null)
            sql += " order by " + order;

        Cursor result = db.rawQuery(sql,whereArgs);

        if(result.getCount() > 0) {
            ArrayList<Map<String, String>> resultData = new ArrayList<Map<String, String>>();
            while(result.moveToNext()){
                Map<String, String> map = new HashMap<String, String>();
                for(int i=0;i<result.getColumnCount();i++)
                    map.put(result.getColumnName(i), result.getString(i));
                resultData.add(map);
            }
            result.close();
            return resultData;
        }
        else
            return new ArrayList<Map<String, String>>();
    }
    /**
     * Returns at most one row: the user's history entry with the greatest date text. Dates are
     * stored zero-padded as "yyyy/MM/dd", so descending text order is also descending calendar
     * order, and this row is the latest weigh-in. WeightPlan and WeightLossView read its "weight"
     * as the current weight and need the list to be non-empty.
     */
    private ArrayList<Map<String, String>> Weight_fetchHistory(String u_id) {

        String sql = "SELECT * FROM loseweight_history where u_id=? order by date desc limit 0,1";

        Cursor result = db.rawQuery(sql,new String[]{String.valueOf(u_id)});

        if(result.getCount() > 0) {
            ArrayList<Map<String, String>> resultData = new ArrayList<Map<String, String>>();
            while(result.moveToNext()){
                Map<String, String> map = new HashMap<String, String>();
                for(int i=0;i<result.getColumnCount();i++)
                    map.put(result.getColumnName(i), result.getString(i));
                resultData.add(map);
            }
            result.close();
            return resultData;
        }
        else
            return new ArrayList<Map<String, String>>();
    }
	private boolean Weight_weightDel(String u_id)
	{
		// Soft delete: active plan rows get delete_flag 1 and an update time instead of being
		// removed. For this reason the plan queries in this class all filter on delete_flag=0.
		CharSequence nowdate = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date().getTime());
		ContentValues cv = new ContentValues();
        cv.put("delete_flag", "1");
        cv.put("update_date", nowdate.toString());

		int rowUpdate = db.update("loseweigt", cv, "u_id=? AND delete_flag=0", new String[]{String.valueOf(u_id)});

		Log.d(DB, "rowUpdate = " + rowUpdate);

		// SQLiteDatabase.update returns the number of changed rows, so 0 rows still counts as
		// success. A user with no active plan therefore passes straight on to the insert step in
		// WeightPlan.
		if(rowUpdate >= 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns "false" only when all seven arguments are empty; a single non-empty value lets the
	 * insert run. nWeight is not part of the plan row: WeightPlan writes it to loseweight_history
	 * and userprofile instead. The new row starts active, with delete_flag "0" and update_date set
	 * to the current device time.
	 */
	private String Weight_weightIns(String u_id, String oWeight, String nWeight, String gWeight, String wModel, String dateStart,
            String dateEnd)
	{ 
		String str = "work-";
		Log.d(DB, "GG start");
		if(u_id.equals("") && oWeight.equals("") && nWeight.equals("") && gWeight.equals("") && wModel.equals("") && dateStart.equals("") && dateEnd.equals(""))
		{
			str = "false";
		}
		else
		{
			Log.d(DB, "GG end");
			CharSequence nowdate = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date().getTime());
			ContentValues cv = new ContentValues();
			cv.put("u_id", u_id);
			cv.put("origin_weight", oWeight);
			cv.put("target_weight", gWeight);
			cv.put("mode", wModel);
			cv.put("start_date", dateStart);
			cv.put("end_date", dateEnd);
			cv.put("delete_flag", "0");
			cv.put("update_date", nowdate.toString());
		    
		    // insert returns the new row id, or -1 on failure, and any id above 0 counts as
		    // success. The two failure strings differ: "false" for empty input and "false-" for a
		    // failed insert. WeightPlan ignores this result and confirms the insert by re-reading
		    // the plan.
		    long rowInsert = db.insert("loseweigt", "", cv);
		    if(rowInsert > 0){ // 新增成功
		    	str = "work-";
			}
			else{
				str = "false-";
			}
		}
        return str;
    }
    /**
     * Returns one map whose only key is "flag". Its value is the number of loseweight_history rows
     * the user has for the device's current date in "yyyy/MM/dd" form. COUNT(*) always yields one
     * row, so the list has one entry, and WeightPlan reads flag "0" as no weigh-in today yet.
     */
    public ArrayList<Map<String, String>> Weight_fetchAllWeight(String u_id) {
        
    	
    	CharSequence todaydate = DateFormat.format("yyyy/MM/dd", new Date().getTime());
        String sql = "SELECT count(*) as flag FROM loseweight_history ";
        //where
        sql += " where u_id=?";
        sql += " and date=?";

        Cursor result = db.rawQuery(sql,new String[]{String.valueOf(u_id), todaydate.toString()});

        if(result.getCount() > 0) {
            ArrayList<Map<String, String>> resultData = new ArrayList<Map<String, String>>();
            while(result.moveToNext()){
                Map<String, String> map = new HashMap<String, String>();
                for(int i=0;i<result.getColumnCount();i++)
                    map.put(result.getColumnName(i), Integer.toString(result.getInt(i)));
                resultData.add(map);
            }
            result.close();
            return resultData;
        }
        else
            return null;
    }
    /**
     * Appends a history row dated with the device's current day in "yyyy/MM/dd" form. It does not
     * look for an existing row that day, which is why WeightPlan calls it only when today's count
     * is 0 and otherwise uses Weight_weightInsUpd. Returns "false" only when both arguments are
     * empty.
     */
    public String Weight_weightInsHis(String u_id,String weight)
	{ 
		String str = "work-";
		if(u_id.equals("") && weight.equals(""))
		{
			str = "false";
		}
		else
		{
			CharSequence todaydate = DateFormat.format("yyyy/MM/dd", new Date().getTime());
			ContentValues cv = new ContentValues();
			cv.put("u_id", u_id);
			cv.put("weight", weight);
			cv.put("date", todaydate.toString());
		    long rowInsert = db.insert("loseweight_history", "", cv);
		    if(rowInsert > 0){ // 新增成功
		    	str = "work-";
			}
			else{
				str = "false-";
			}
		}
        return str;
    }
    /**
     * Changes the weight of the history row keyed by user and exact date text. Returns "work-"
     * when at least one row changed and "false-" when no row carries that date string.
     */
    public String Weight_weightInsUpd(String u_id,String weight,String date)
	{ 
		ContentValues cv = new ContentValues();
		cv.put("weight", weight);

		int rowUpdate = db.update("loseweight_history", cv, " u_id=? and date=?", new String[]{String.valueOf(u_id), String.valueOf(date)});
		String str = "";
		if(rowUpdate > 0) {
			str = "work-";
		}
		else{
			str = "false-";
		}
        
		return str;
    }
    /**
     * Copies the new weight into the user's profile, so after a plan is saved the profile weight
     * matches today's history entry. Returns "false-" when no profile row matches.
     */
    public String Weight_weightUpd(String u_id,String weight)
	{ 
		ContentValues cv = new ContentValues();
		cv.put("weight", weight);

		int rowUpdate = db.update("userprofile", cv, " u_id=?", new String[]{String.valueOf(u_id)});
		String str = "";
		if(rowUpdate > 0) {
			str = "work-";
		}
		else{
			str = "false-";
		}
        
		return str;
    }
    /**
     * Returns one aggregate row with the largest and smallest weight recorded from dateStart to
     * dateEnd. Both ends are inclusive and compared as text, so both must be zero-padded
     * "yyyy/MM/dd". The values go through getInt and come back as whole-number strings under
     * maxweight and minweight.
     */
    private ArrayList<Map<String, String>> Weight_fetchMaxMin(String u_id,String dateStart,String dateEnd) {
        
        String sql = "SELECT max(weight) as maxweight, min(weight) as minweight FROM loseweight_history ";
        //where
        sql += " where u_id=?";
        sql += " and date between ? and ?";

        Cursor result = db.rawQuery(sql,new String[]{String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd)});

        if(result.getCount() > 0) {
            ArrayList<Map<String, String>> resultData = new ArrayList<Map<String, String>>();
            while(result.moveToNext()){
                Map<String, String> map = new HashMap<String, String>();
                for(int i=0;i<result.getColumnCount();i++)
                    map.put(result.getColumnName(i), Integer.toString(result.getInt(i)));
                resultData.add(map);
            }
            result.close();
            return resultData;
        }
        else
            return null;
    }

    /**
     * Dispatches on kind: "search" reports the active plan, while "edit" and "add" both replace
     * it. A null u_id or kind returns "false", and any other kind returns null. A replacement
     * soft-deletes the old rows, inserts the new plan, records nWeight as today's weigh-in (insert
     * or update) and copies it into the profile. The reply is that final profile update's "work-"
     * or "false-", or "false" when an earlier step fails. oWeight is the only field that may be
     * empty.
     */
    public String WeightPlan(String u_id ,String kind,String oWeight, String nWeight, String gWeight, String wModel, String dateStart,
            String dateEnd)
    {
    	String str = null;
    	if(u_id != null && kind != null){
    		if(kind.equals("search") || kind.equals("edit") || kind.equals("add")){
    			if(kind.equals("search")){
    				ArrayList<Map<String, String>> user = Weight_fetchAll(" u_id=? and delete_flag=0",new String[]{u_id},null);
    				ArrayList<Map<String, String>> weight = Userprofile_fetchAll(" u_id=?",new String[]{u_id},null);
    				ArrayList<Map<String, String>> nowweight = Weight_fetchHistory(u_id);
    				// With no active plan the reply is "work-0-<profile weight>". It reads row 0
    				// of the profile list, so a user id without a userprofile row throws
    				// IndexOutOfBoundsException here.
    				if(user.isEmpty()){
    					str = "work-" + 0 + "-" + weight.get(0).get("weight"); 	//未新增減肥計畫
                    }
                    else{
                    	// With a plan the reply is
                    	// "work-1-origin-current-target-mode-daily-start-end". The current weight
                    	// comes from the latest history row, which must exist. Daily is mode times
                    	// lossweight, so mode 2 gives 514. Stored dates lose their time part and
                    	// get "/" separators: "2015-03-01 00:00:00" becomes "2015/03/01".
                    	str = "work-" + 1 + "-"; 	//有新增減肥計畫
	                    str+=user.get(0).get("origin_weight");	//初始
	                    str+="-"+nowweight.get(0).get("weight");		//現在
	                    str+="-"+user.get(0).get("target_weight");	//目標
	                    str+="-"+user.get(0).get("mode");		//模式
	                    str+="-"+ (Integer.valueOf(user.get(0).get("mode"))*lossweight);	//每日目標
	                    str+="-"+user.get(0).get("start_date").split(" ")[0].replace("-", "/");	//開始日期
	                    str+="-"+user.get(0).get("end_date").split(" ")[0].replace("-", "/");	//結束日期
	                    Log.d(DB, "str = " +str);
                    }
    			}
    			else if(kind.equals("edit") || kind.equals("add")){
    				// Edit and add share this path. Weight_weightDel reports success even when
    				// nothing was active, so a user's first plan also goes on to the field check.
    				boolean S1 = Weight_weightDel(u_id);
    				if(S1 == true){
    					Log.d(DB, "GG start");
    					// Every field except oWeight must be non-empty. The old plan has already
    					// been soft-deleted at this point, so an empty field returns "noInfo" and
    					// leaves the user with no active plan.
    					if(!u_id.equals("") && !nWeight.equals("") && !gWeight.equals("") && !wModel.equals("") && !dateStart.equals("") && !dateEnd.equals("")){
    						Log.d(DB, "GG end");
							Weight_weightIns(u_id, oWeight, nWeight, gWeight, wModel, dateStart, dateEnd);
							// The insert result is not read; re-fetching the active plan is what
							// confirms that the new row exists.
							ArrayList<Map<String, String>> user1 = Weight_fetchAll(" u_id=? and delete_flag=0",new String[]{u_id},null);
							
							if(user1.size() > 0){	//檢查有沒有
								String S3 = "";
								// Today's weigh-in is written once per day: a count of "0" inserts
								// a new history row, and any other count overwrites the weight of
								// today's row. Repeated saves on one day through this path
								// therefore keep a single row for that date.
								ArrayList<Map<String, String>> todayweight = Weight_fetchAllWeight(u_id);
								String flag = todayweight.get(0).get("flag");		//檢查有沒有資料沒有塞新的 有塞修改
								if(flag.compareTo("0") == 0){
									S3 = Weight_weightInsHis(u_id, nWeight);
								}
								else{
									CharSequence todaydate = DateFormat.format("yyyy/MM/dd", new Date().getTime());
									S3 = Weight_weightInsUpd(u_id, nWeight, todaydate.toString());
								}
								String S4 = "";
								if(S3 == "work-"){
									S4 = Weight_weightUpd(u_id,nWeight);
								}
								else{
									S4 = "false";
								}
								
								return S4;
							}
							else{
								return "false";
							}
    					}
    					else{
    						return "noInfo";
    					}
    				}
    				else{
    					return "noInfo";
    				}
    			}
    		}
    		else
    			return null;
    		
    	}else
    		return "false";
    	// Only the "search" branch gets here; every edit/add path has already returned.
    	return str;
    }


    /**
     * Builds a weight chart for daynum+1 days ending on y/m/d. The output is
     * "work-<target>-<height>-", then one "<yyyy/MM/dd>-<weight>-" pair per day in date order (0
     * for a day without a weigh-in), then "range-" with up to nine y-axis labels, then three
     * BMI-based weights. An empty u_id or date part returns "false". The target is "0" without an
     * active plan.
     */
    public String WeightTrend(String u_id,String y,String m,String d,int daynum){
        String ans;
        // Each BMI value is multiplied by the squared, rounded-up height further down to turn it
        // into a weight.
        double BMI1 = 18.5 ;
        double BMI2 = 24.0;
        double BMI3 = 27.0;
        String height = "0";
        if(u_id.equals("")||y.equals("")||m.equals("")||d.equals("")){
            return "false";
        }else{
            // Counts the chart days inclusively, so daynum 6 gives a 7-day chart.
            int day = daynum+1;//是天數
            ans = "";
            String max_String = null;
            String min_String = null;
            String discuss = "0";
            String range1_String;

            /*----取出使用者目標體重與身高其名為u_id的資料----*/
            ArrayList <Map<String,String>>  user = Weight_fetchAll(" u_id="+DatabaseUtils.sqlEscapeString(u_id)+" and delete_flag=0",null);
            ArrayList <Map<String,String>>  height1 = Userprofile_fetchAll(" u_id="+DatabaseUtils.sqlEscapeString(u_id),null);
            // An empty profile list leaves height as the text "noInfo"; otherwise row 0's height
            // is used unchanged.
            if(height1.size()==0){
                height = "noInfo";
            }else{
                height = height1.get(0).get("height");
            }
            if(user.size()>0) {
                discuss = user.get(0).get("target_weight");
            }
            long ts = 0;//timestamp
            int according[]=null;
            // ts is midnight of y/m/d moved back day-1 whole days, which is the first chart day.
            // With daynum 6 on 2015/03/08 it is midnight of 2015/03/02. Every step in this method
            // uses a fixed 86400 seconds per day.
            ts=TimeToTimeStamp(y, m, d, "0", "0", "0")-86400*(day-1);
            according =  TimeStampToTime(ts);
            /*----取出記錄最大與最下體重----*/
            // Zero-padded like the stored history dates, so the text comparison keeps date order.
            String start = TimeStampToTime2(ts);
            // The end of the max/min range is the padded form of the requested day itself.
            String end = TimeStampToTime2(TimeToTimeStamp(y, m, d, "0", "0", "0"));
            ArrayList <Map<String,String>>  datemaxmin = Weight_fetchMaxMin(u_id,start, end);
            // The aggregate query yields a single row, so this list holds one map, and its values
            // set the axis bounds.
            if(datemaxmin.size()>0) {
                max_String = datemaxmin.get(0).get("maxweight");
                min_String = datemaxmin.get(0).get("minweight");
            }

            /*--將目標體重與身高輸出
            * 回傳work-目標體重-使用者身高-以下為以日期排序的日期與體重
            * */
            String weight_target = discuss;
            String height_target = height;
            ans = ans + "work-"+weight_target+"-"+height_target+"-";
            String userweight = "0";
            // Each pass rebuilds the first day's midnight from according, adds i days and looks up
            // that exact date. userweight is reset after every day, so a missing weigh-in prints
            // 0. Example: daynum 2 on 2015/03/08 gives
            // "2015/03/06-<w>-2015/03/07-<w>-2015/03/08-<w>-".
            for(int i=0;i<day;i++) {
                String redate;
                long a = TimeToTimeStamp(Integer.toString(according[0]), Integer.toString(according[1]), Integer.toString(according[2]), "0", "0", "0");
                a += 86400 * i;//一天86400秒
                redate = TimeStampToTime2(a);
                ArrayList<Map<String,String>>  weight = Weight_fetchAllHistory(u_id,redate);
                if(weight.size()>0) {
                    userweight = weight.get(0).get("weight");
                }
                ans += redate+"-"+userweight+"-";
                userweight = "0";
            }

            /*-------------算完X軸與最上面數據開始算最大值最小值差距是幾*/
            if(Integer.valueOf(discuss)<Integer.valueOf(min_String)) min_String = discuss;
            // Equal extremes would give a zero step, so the range is widened by 4 each way: 65 and
            // 65 become 69 and 61, and the step is ceil(8/8) = 1.
            if(Integer.valueOf(max_String).intValue()==Integer.valueOf(min_String).intValue()){
                max_String  = Integer.toString(Integer.valueOf(max_String)+4);
                min_String = Integer.toString(Integer.valueOf(min_String)-4);
            }
            // A negative bottom is replaced by the fixed axis 8 to 0, which the next check lifts
            // to a top of 9 with step 1.
            if(Integer.valueOf(min_String)<0){
                max_String = Integer.toString(8);
                min_String = Integer.toString(0);
            }
            // A top below 9 becomes 9 with step 1. Otherwise the step is the spread divided into
            // eight parts and rounded up: max 70 and min 60 give ceil(10/8) = 2, so the labels run
            // 70, 68, ... down to 54.
            if(Integer.valueOf(max_String)<9){
                max_String = Integer.toString(9);
                range1_String = Integer.toString(1);
            }
            else range1_String = Integer.toString((int)Math.ceil((Double.valueOf(max_String)-Double.valueOf(min_String))/8));
            /*-------------*/

            /*---輸出Y軸數據---*/
            /*
            * 回傳一個-range-數據為回傳數據往右多少個為同個意思
            * */
            ans = ans+"range-";
            // Nine labels fall from the top in equal steps. A label that would be negative is
            // written once as "0-" and ends the list early. Example: top 10 with step 2 prints 10,
            // 8, 6, 4, 2 and 0, then "0-" in place of -2.
            for(int i=0;i<9;i++){
                if(Integer.valueOf(max_String)-Integer.valueOf(range1_String)*i<0){
                    ans += "0-";
                    break;
                }
                ans = ans+Integer.toString(Integer.valueOf(max_String)-Integer.valueOf(range1_String)*i)+"-";
            }

        }
        /*算出BMI*/
        double a,c;
        // A height of "noInfo" makes Double.valueOf throw. Height in cm is squared in metres and
        // rounded up to a whole number: 170 gives 2.89, then 3, so BMI1 is 3*18.5=55.5.
        a = Math.pow((Double.valueOf(height)/100),2);
        a = Math.ceil(a);
        c = a * BMI1;
        // The three weights follow as "BMI1-<a>-BMI2-<b>-BMI3-<c>", each printed as a double; for
        // 170 cm the last two are 72.0 and 81.0.
        ans = ans + "BMI1-"+Double.toString(c);
        c = a * BMI2;
        ans = ans + "-BMI2-"+Double.toString(c);
        c = a * BMI3;
        ans = ans + "-BMI3-"+Double.toString(c);
        return ans;
    }

    /*--體重目標達成率與控制--*/
    public String WeightLossView(String u_id){
        // Gives the same plan summary as WeightPlan's search branch, with more fields and less
        // reformatting. With a plan it is
        // "work-1-height-origin-current-target-mode-257-start-end-gender", where 257 is lossweight
        // itself and the dates are the stored text unchanged. Without an active plan it is
        // "work-0-<profile weight>". It reads row 0 of the profile and history lists, so both must
        // have a row. An empty u_id returns "false".
        String ans;
        if(u_id.equals("")){
            ans = "false";
        }
        else {
            ArrayList<Map<String, String>> user = Weight_fetchAll(" u_id="+DatabaseUtils.sqlEscapeString(u_id)+" and delete_flag=0", null);
            ArrayList<Map<String,String>> weight = Userprofile_fetchAll(" u_id="+DatabaseUtils.sqlEscapeString(u_id),null);
            ArrayList<Map<String, String>> nowweight = Weight_fetchHistory(u_id);
            if(user.size()==0){
                ans = "work-0-"+weight.get(0).get("weight");
            }else{
                ans = "work-1-";
                ans = ans+weight.get(0).get("height")+"-"+user.get(0).get("origin_weight")+"-"+nowweight.get(0).get("weight")+"-"+
                        user.get(0).get("target_weight")+"-"+user.get(0).get("mode")+"-"+lossweight+"-"+user.get(0).get("start_date")+
                        "-"+user.get(0).get("end_date")+"-"+weight.get(0).get("gender");
            }
        }
        return ans;
    }

    /*----估算期間卡路里 & 實際攝取卡路里----*/
    /*resultdiet table data*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesView1(String u_id, String dateStart, String dateEnd){
        // Sums calorie × quantity × 1000 over the user's resultdiet rows dated dateStart to
        // dateEnd inclusive. The ×1000 keeps three decimals through getInt's truncation, and
        // callers divide by 1000 again. The left join keeps diet rows whose food has no foodclass
        // entry, but their null calorie adds nothing to SUM. Without GROUP BY the aggregate yields
        // one row, so callers read get(0); null is returned only for a cursor with no rows.
        ArrayList<Map<String,String>>  ans = null;
        String sql1 ="SELECT sum(f.calorie * r.quantity * 1000) as calorie FROM resultdiet r left join  foodclass f on r.food_id = f.food_id ";
        sql1=sql1+" where u_id=?";
        sql1=sql1+" AND r.recorddate between ? and ?";
        Cursor csr = db.rawQuery(sql1, new String[]{String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd)});
        if(csr.getCount()>0){
            ans = new ArrayList<Map<String,String>>();
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    map.put(csr.getColumnName(j),
                            Integer.toString(csr.getInt(j)));
                }
                ans.add(map);
            }
        }
        csr.close();
        return ans;
    }

    /*resultcalorie table data*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesView2(String u_id, String dateStart, String dateEnd){
        // Sums resultcalorie.total for the user over the inclusive date range and reads it as an
        // int. CaloriesView subtracts it from the matching diet sum and divides the difference by
        // 1000, the same scale as the diet side.
        ArrayList<Map<String,String>>  ans = null;
        String sql1 ="SELECT sum(total) as total FROM resultcalorie ";
        sql1=sql1+" where u_id=?";
        sql1=sql1+" AND recorddate between ? and ?";
        Cursor csr = db.rawQuery(sql1, new String[]{String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd)});
        if(csr.getCount()>0){
            ans = new ArrayList<Map<String,String>>();
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    map.put(csr.getColumnName(j),
                            Integer.toString(csr.getInt(j)));
                }
                ans.add(map);
            }
        }
        csr.close();
        return ans;
    }

    /*從resultdiet選出每個人每天的卡路里*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesView3(String u_id, String date){
        // Per-day diet calories: round(sum, 2) × 1000 for one user and one date, so a day summing
        // to 1850.5 reads as 1850500. The date filter plus GROUP BY on date and user leaves at
        // most one row. recorddate stays text and calorie is read with getInt. The result is
        // always a list, empty when nothing was eaten that day.
        String sql2 ="SELECT r.recorddate,round(sum(f.calorie * r.quantity), 2) * 1000 as calorie FROM resultdiet r left join  foodclass f on r.food_id = f.food_id ";
        sql2=sql2+" where r.u_id=?";
        sql2=sql2+" AND r.recorddate=?";
        sql2=sql2+" GROUP BY r.recorddate,r.u_id order by r.recorddate";
        Cursor csr = db.rawQuery(sql2, new String[]{String.valueOf(u_id), String.valueOf(date)});
        ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
        if(csr.getCount()>0){
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    map.put(csr.getColumnName(j),
                            "recorddate".equals(csr.getColumnName(j)) ? csr.getString(j)
                                    : Integer.toString(csr.getInt(j)));
                }
                ans.add(map);
            }
            csr.close();
            return ans;
        }
        csr.close();
        return ans;
    }

    /*從resultcalorie選出每個人每天的total*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesView4(String u_id, String date){
        // Returns every resultcalorie row for one user and date, with values kept as text. Callers
        // read only the first row's total. The result is always a list, empty when the day has no
        // row.
        String sql3 = "SELECT recorddate, total FROM resultcalorie  ";
        sql3=sql3+" where u_id=?";
        sql3=sql3+" AND recorddate=?";
        sql3=sql3+" order by recorddate";
        Cursor csr = db.rawQuery(sql3, new String[]{String.valueOf(u_id), String.valueOf(date)});
        ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
        if(csr.getCount()>0){
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    map.put(csr.getColumnName(j),
                            csr.getString(j));
                }
                ans.add(map);
            }
        }
        csr.close();
        return ans;
    }

    /*找出期間內有紀錄的日期*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesViewDate(String u_id, String dateStart, String dateEnd) {
        // Returns every date in the range that has a row in resultcalorie or resultdiet. UNION
        // drops duplicates, so a day present in both tables appears once. There is no ORDER BY, so
        // the dates come in whatever order SQLite produces. The six bind arguments fill the two
        // halves in turn. Returns null, not an empty list, when neither table has a date in range;
        // CaloriesView turns that into "noInfo".
        ArrayList<Map<String,String>>  ans = null;
        String sql4 ="SELECT recorddate FROM resultcalorie ";
        sql4 = sql4+" WHERE u_id=?";
        sql4 = sql4+" AND recorddate between ? and ?";
        sql4 += " UNION  SELECT  recorddate  FROM resultdiet";
        sql4 = sql4+" WHERE u_id=?";
        sql4 = sql4+" AND recorddate between ? and ?";
        Cursor csr = db.rawQuery(sql4, new String[]{String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd),
                String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd)});
        if(csr.getCount()>0){
            ans = new ArrayList<Map<String,String>>();
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    map.put(csr.getColumnName(j),
                            csr.getString(j));
                }
                ans.add(map);
            }
        }
        csr.close();
        return ans;
    }

    /**
     * Builds a calorie ledger. It starts with "work-上期結餘-" and the balance over time1..time2, then
     * "本週結餘-" and the balance over time1..time4, then each recorded date in dateStart..dateEnd
     * with that day's intake, burn and running balance. Each balance is intake minus burn. A
     * negative balance prints as "G-" with its magnitude and any other as "R-", both divided by
     * 1000.
     */
    public String CaloriesView(String u_id,String y,String m,String d,int daynum){
        String ans = "";
        int according[] = null;

        long a,b;

        a = TimeToTimeStamp(y,m,d, "0", "0", "0");//取出輸出日期的timestamp
        b = a-86400*(daynum+1-1);//算出減多少daynum的timestamp
        according =  TimeStampToTime(b);

        // dateStart lies daynum days before the requested day. DateProcess.getDateString builds
        // both ends of the listing range from year, month and day parts.
        String dateStart = DateProcess.getDateString(Integer.toString(according[0]), Integer.toString(according[1]), Integer.toString(according[2]));
        String dateEnd = DateProcess.getDateString(y,m,d);

       /*----算出上期的資料----*/
        String time1="";
        String time2="";
        // 1209600 is 14 × 86400 seconds, so time1 is the date two weeks before. The padding
        // branches below repeat the TimeStampToTime2 logic inline.
        b = a - 1209600;
        according =  TimeStampToTime(b);
        if (according[1] < 10 && according[2] < 10)
            time1 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
        else {
            if (according[1] < 10 && according[2] >= 10)
                time1 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] < 10)
                time1 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] >= 10)
                time1 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
        }

        /*1週前算出日期的資料*/
        b = a - 604800;
        // time2 comes from a minus 604800 seconds (7 × 86400), so it is the date one week before.
        according =  TimeStampToTime(b);
        if (according[1] < 10 && according[2] < 10)
            time2 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
        else {
            if (according[1] < 10 && according[2] >= 10)
                time2 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] < 10)
                time2 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] >= 10)
                time2 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
        }
        //算出6天前的日期(未使用)
        String time3 = "";
        b = a - 518400;
        according = TimeStampToTime(b);
        if (according[1] < 10 && according[2] < 10)
            time3 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
        else {
            if (according[1] < 10 && according[2] >= 10)
                time3 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] < 10)
                time3 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] >= 10)
                time3 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
        }

        //拉取當日資料
        String time4="";
        // time4 is the requested day itself, so the second balance runs from two weeks before
        // through that day.
        b = a;
        according =  TimeStampToTime(b);
        if (according[1] < 10 && according[2] < 10)
            time4 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
        else {
            if (according[1] < 10 && according[2] >= 10)
                time4 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] < 10)
                time4 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] >= 10)
                time4 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
        }

        // The four sums cover two windows that share the start time1: the first ends a week before
        // the day and the second on the day itself. Diet sums and burn totals are paired window by
        // window.
        ArrayList<Map<String, String>> calorie1 = ResultCalorie_CaloriesView1(u_id, time1, time2);
        ArrayList<Map<String, String>> total1 = ResultCalorie_CaloriesView2(u_id, time1, time2);
        ArrayList<Map<String, String>> calorie2 = ResultCalorie_CaloriesView1(u_id, time1, time4);
        ArrayList<Map<String, String>> total2 = ResultCalorie_CaloriesView2(u_id, time1, time4);
        ArrayList<Map<String, String>> dateg = ResultCalorie_CaloriesViewDate(u_id, dateStart, dateEnd);
        if(dateg!=null){
            int total3;
            int total3_1 = 0;
            int total3_2 = 0;
            int j=0;
            String recorddate="";
            ans = ans + "work-上期結餘-";
            // Example: diet 2,100,000 and burn 2,500,000 give -400,000, printed as "G-400-". A
            // difference of exactly 0 goes to the "R-" branch as "R-0-".
            if ((Integer.valueOf(calorie1.get(0).get("calorie")) - Integer.valueOf(total1.get(0).get("total"))) < 0) {
                ans = ans + "G-" + Integer.toString(((Integer.valueOf(calorie1.get(0).get("calorie")) - Integer.valueOf(total1.get(0).get("total"))) * -1) / 1000) + "-";
            } else {
                ans = ans + "R-" + Integer.toString(((Integer.valueOf(calorie1.get(0).get("calorie")) - Integer.valueOf(total1.get(0).get("total"))) / 1000)) + "-";
            }
            ans = ans + "本週結餘-";
            if ((Integer.valueOf(calorie2.get(0).get("calorie")) - Integer.valueOf(total2.get(0).get("total"))) < 0) {
                ans = ans + "G-" + Integer.toString(((Integer.valueOf(calorie2.get(0).get("calorie")) - Integer.valueOf(total2.get(0).get("total"))) * -1) / 1000) + "-";
            } else {
                ans = ans + "R-" + Integer.toString(((Integer.valueOf(calorie2.get(0).get("calorie")) - Integer.valueOf(total2.get(0).get("total"))) / 1000)) + "-";
            }
            // total3 starts from the earlier window's balance, unscaled, and each listed date adds
            // its own intake minus burn. The "G"/"R" pair after each date is therefore the balance
            // carried forward to that date.
            total3 = Integer.valueOf(calorie1.get(0).get("calorie")) - Integer.valueOf(total1.get(0).get("total"));
            for(int i=0;i<dateg.size();i++){
                recorddate = dateg.get(i).get("recorddate");
                total3_1 = 0;
                total3_2 = 0;
                ArrayList<Map<String, String>>  total_1 = ResultCalorie_CaloriesView3(u_id, recorddate);
                ArrayList<Map<String, String>>  total_2 = ResultCalorie_CaloriesView4(u_id, recorddate);
                if(total_1!=null) {
                    // j stays 0, so only the first row of each per-day list is read; the diet list
                    // has at most one row per day anyway.
                    if (total_1.size() > 0) total3_1 = Integer.valueOf(total_1.get(j).get("calorie"));
                }
                if(total_2!=null) {
                    if (total_2.size() > 0) total3_2 = Integer.valueOf(total_2.get(j).get("total"));
                }
                // Each date adds "<date>-<intake/1000>-<burn/1000>-" using integer division, so
                // 1,850,500 prints as 1850.
                ans = ans + dateg.get(i).get("recorddate") + "-"+ total3_1/1000+"-"+total3_2/1000+"-";
                total3 = total3+(total3_1-total3_2);
                if(total3<0){
                    ans = ans + "G-" + Integer.toString((total3*-1)/1000) + "-";
                }else{
                    ans = ans + "R-" + Integer.toString((total3)/1000) + "-";
                }
            }
        }else{
            ans = "noInfo";
        }
        return ans;
    }

    /**
     * Reports one day's intake and burn as "work-<intake/1000>-<burn/1000>-", truncated by integer
     * division. Any null argument returns "false".
     */
    public String CaloriesBalance(String u_id,String y,String m,String d){
        String ans;
        String date = null;
        if(u_id==null||y==null||m==null||d==null){
            ans = "false";
        }
        else {
            //將資料整理成每日的格式
            if (Integer.valueOf(m) < 10 && Integer.valueOf(d) < 10)
                date = y + "/0" + m + "/0" + d;
            else {
                if (Integer.valueOf(m) < 10 && Integer.valueOf(d) >= 10)
                    date = y + "/0" + m + "/" + d;
                else if (Integer.valueOf(m) >= 10 && Integer.valueOf(d) < 10)
                    date = y + "/" + m + "/0" + d;
                else if (Integer.valueOf(m) >= 10 && Integer.valueOf(d) >= 10)
                    date = y + "/" + m + "/" + d;
            }
            // date is padded the same way as TimeStampToTime2 output, so "3" and "7" become
            // "2015/03/07", because both per-day queries match recorddate exactly.
            ArrayList<Map<String, String>> total_1 = ResultCalorie_CaloriesView3(u_id, date);
            ArrayList<Map<String, String>> total_2 = ResultCalorie_CaloriesView4(u_id, date);
            // Both helpers return an empty list rather than null, so "noInfo" here comes from the
            // final else, when neither table has a row for the day. One non-empty list is enough
            // for "work", and the missing side prints as 0.
            if(total_1==null || total_2==null){//沒資料
                ans = "noInfo";
            }else if(total_1.size()+total_2.size()>0){
                int total3_1 = 0,total3_2 = 0;
                if(total_1.size()>0) total3_1 = Integer.valueOf(total_1.get(0).get("calorie"));
                if(total_2.size()>0) total3_2 = Integer.valueOf(total_2.get(0).get("total"));
                ans = "work-" + total3_1/1000 + "-"+total3_2/1000 + "-";
            }else{
                ans = "noInfo";
            }
        }
        return ans;
    }


	/**
	 * Reports daily calorie balances for week+1 consecutive days ending the day before y/m/d, plus
	 * a seven-label y-axis. The output is "work-<daily target>-", then "<yyyy/MM/dd>-R-<n>-" or
	 * "<yyyy/MM/dd>-G-<n>-" per day, then "range◎" and seven labels separated by "◎". The daily
	 * target is mode × lossweight from the active plan, or "noInfo" without one. Any null argument
	 * returns "false".
	 */
	public String CaloriesBalanceWeek(String u_id,String year,String month,String day,int week){
		String temp = null;
		String weight="",data = "";
		// Example: week 6 becomes 7 days. For 2015/03/08, datearr is 2015/03/01 and the loop
		// covers 03/01 through 03/07, so the given day itself is not included.
		week += 1;

		if (u_id != null && year != null && month != null && day != null){

			//weight
			ArrayList<Map<String, String>> userListMap = Weight_fetchAll(" u_id=" + DatabaseUtils.sqlEscapeString(u_id) + " and delete_flag=0", null);

			if(userListMap.size() == 0 ) weight = "noInfo";
			else weight = Integer.toString(Integer.valueOf(userListMap.get(0).get("mode"))*lossweight);

			long startstamp = TimeToTimeStamp(year, month, day,"0","0","0");
			int [] datearr = TimeStampToTime(startstamp - 86400*week);
			String nowdate = "";
			if(datearr[1]<10 && datearr[2]<10){
				nowdate = Integer.toString(datearr[0]) + "/0" + Integer.toString(datearr[1]) + "/0" + Integer.toString(datearr[2]);
			} else if(datearr[1]<10 && datearr[2]>=10){
				nowdate = Integer.toString(datearr[0]) + "/0" + Integer.toString(datearr[1]) + "/" + Integer.toString(datearr[2]);
			} else if(datearr[1]>=10 && datearr[2]<10){
				nowdate = Integer.toString(datearr[0]) + "/" + Integer.toString(datearr[1]) + "/0" + Integer.toString(datearr[2]);
			} else if(datearr[1]>=10 && datearr[2]>=10){
				nowdate = Integer.toString(datearr[0]) + "/" + Integer.toString(datearr[1]) + "/" + Integer.toString(datearr[2]);
			}

			int act_piecemax = 0,act_piecemin = 0,act_piecemax_item = 0,act_piecemin_item = 0;
			data = "work-" + weight + "-";
			for(int i=0;i<week;i++){
				long now = TimeToTimeStamp(Integer.toString(datearr[0]), Integer.toString(datearr[1]), Integer.toString(datearr[2]),"0","0","0");
				// Subtracting a negative offset moves forward in time, so day i is the start date
				// plus i days.
				long nowstamp = now - (86400*(-1)*i);
				int [] timestamp = TimeStampToTime(nowstamp);
				if(timestamp[1]<10 && timestamp[2]<10){
					temp = Integer.toString(timestamp[0]) + "/0" + Integer.toString(timestamp[1]) + "/0" + Integer.toString(timestamp[2]);
				} else if(timestamp[1]<10 && timestamp[2]>=10){
					temp = Integer.toString(timestamp[0]) + "/0" + Integer.toString(timestamp[1]) + "/" + Integer.toString(timestamp[2]);
				} else if(timestamp[1]>=10 && timestamp[2]<10){
					temp = Integer.toString(timestamp[0]) + "/" + Integer.toString(timestamp[1]) + "/0" + Integer.toString(timestamp[2]);
				} else if(timestamp[1]>=10 && timestamp[2]>=10){
					temp = Integer.toString(timestamp[0]) + "/" + Integer.toString(timestamp[1]) + "/" + Integer.toString(timestamp[2]);
				}

				// Diet calories and burn both come in the ×1000 units of the per-day helpers, and
				// a missing side counts as 0.
				ArrayList<Map<String, String>> Calories = ResultCalorie_CaloriesView3(u_id,temp);
				ArrayList<Map<String, String>> ActCalories = ResultCalorie_CaloriesView4(u_id,temp);

				int calories=0, actcalories=0;
				if(Calories != null && Calories.size() > 0 )		calories = Integer.valueOf(Calories.get(0).get("calorie"));
				if(ActCalories != null && ActCalories.size() > 0 )	actcalories = Integer.valueOf(ActCalories.get(0).get("total"));

				// A positive balance (intake above burn) is an "R" day; anything else, including
				// zero, is a "G" day. Each prints round(|diff| / 1000), so 2,300,000 eaten and
				// 1,900,000 burned gives "R-400". act_piecemax and act_piecemin keep the largest
				// rounded-up R and G values for the axis, and the _item copies keep those maxima
				// before any scaling.
				if((calories-actcalories) > 0){
					data = data + temp + "-R-" + Math.round((calories-actcalories)/1000.0) + "-";
					if(Math.ceil((calories-actcalories)/1000.0) > act_piecemax){
						act_piecemax = (int) Math.ceil((calories-actcalories)/1000.0);
						act_piecemax_item  = (int) Math.ceil((calories-actcalories)/1000.0);
					}
				} else{
					data = data + temp + "-G-" + Math.round((calories-actcalories)/1000.0*-1) + "-";
					if(Math.ceil((calories-actcalories)/1000.0*-1) > act_piecemin) {
						act_piecemin = (int) Math.ceil((calories - actcalories) / 1000.0 * -1);
						act_piecemin_item = (int) Math.ceil((calories - actcalories) / 1000.0 * -1);
					}
				}
			}

			// 取最佳值---------
			if(weight.equals("noInfo") == false && act_piecemin < Integer.valueOf(weight))     act_piecemin = Integer.valueOf(weight)+100;
			//----------------
			int range = (int) Math.ceil((act_piecemax+act_piecemin)/6.0);//切六分
			if(range%100 > 0 || range == 0){						// 最小單位 100
				// This rounds up and then adds one more step. For example, range 250 gives
				// ceil(2.5 + 1) = 4, which is 400. An exact multiple of 100 is left as it is; a
				// range of 0 (no plan and no data) becomes 100.
				range = (int) Math.ceil(range/100.0 + 1) * 100;
			}
			// Each end is pushed to a multiple of range plus one extra step unless it is already
			// exact: 700 with range 400 becomes ceil(1.75 + 1) × 400 = 1200.
			if( (act_piecemax%range) > 0 ) 			act_piecemax = (int) Math.ceil((double)act_piecemax/range + 1) * range;
			if( (act_piecemin%range) > 0 ) 			act_piecemin = (int) Math.ceil((double)act_piecemin/range + 1) * range;

			// The lowest label is act_piecemax − 6 × range. While that stays above the negated
			// largest G value, the step is recomputed from the widened ends and both ends are
			// pushed out again.
			while((act_piecemax-range*6) > (act_piecemin_item*-1)){
				range 			= (int)Math.ceil((act_piecemax+act_piecemin)/6.0);//切六分
				if(range%100 > 0){										// 最小單位 100
					range = (int) Math.ceil(range/100.0 + 1) * 100;
				}
				if( (act_piecemax%range) > 0 ) 			act_piecemax = (int) Math.ceil((double)act_piecemax/range + 1) * range;
				if( (act_piecemin%range) > 0 ) 			act_piecemin = (int) Math.ceil((double)act_piecemin/range + 1) * range;
			}
			data = data + "range◎";
			// Writes seven labels from act_piecemax down in steps of range, each followed by "◎":
			// with 1200 and 400 they are 1200, 800, 400, 0, -400, -800 and -1200.
			for(int i=0;i<7;i++){
				data = data + Integer.toString(act_piecemax-range*i) + "◎";
			}

			return data;

		} else{
			return "false";
		}
	}

	/**
	 * Reports the sleep balance for the night around y/m/d. The output is "work-", then the
	 * longest sleep's surplus or deficit against eight hours, five six-hourly time marks from a
	 * suggested start, the sleep and wake times, and the total sleep as hours and minutes. It
	 * returns "noInfo" when no sleep starts in the window and "false" for a null argument.
	 */
	public String sleepBank(String u_id,String year,String month,String day){
		String result = "";

		if (u_id != null && year != null && month != null && day != null){
			String strd1 = "", dateStart = "" , dateEnd = "";
			Date date11 = new Date();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
			// A date that fails to parse only prints the stack trace and leaves date11 at the
			// current time, so the window is then built around the present moment.
			try {
				date11 = df1.parse(year+"-"+month+"-"+day+" 00:00:00");
			} catch (Exception e) {  e.printStackTrace();}
			// The window runs from noon before the given midnight to noon after it, in epoch
			// seconds, to match the sleeptime values that ResultSleepMng_SleepSel filters on.
			dateStart = dateStart + Long.toString((date11.getTime()/1000) - 3600*12);
			dateEnd   = dateEnd   + Long.toString((date11.getTime()/1000) + 3600*12);

			// Rows come back longest first (wake minus sleep, descending), so row 0 is the night's
			// main sleep. Columns 5, 6 and 8 are sleeptime, wakeuptime and sleeptotaltime.
			int[][] dateItem = ResultSleepMng_SleepSel(u_id,dateStart,dateEnd );

			if(dateItem == null) result = "noInfo";
			else{
				// 480 is eight hours in the minutes that sleeptotaltime is later split into by 60.
				// A total of 510 gives "G-0:30". A deficit keeps Java's negative remainder and
				// negates it: 400 gives -80, printed as "R-1:20". Exactly 480 prints "R-0:0".
				// Minutes are not zero-padded.
				int aa = dateItem[0][8]-480;
				if(aa > 0) result = "G-"+(int)Math.floor(aa/60.0)+":"+Integer.toString(aa%60);
				else       result = "R-"+(int)Math.floor((aa/60.0)*-1)+":"+Integer.toString((aa%60)*-1);

				// This is half the time awake in a day, in whole hours. All the arithmetic is int,
				// so (86400 − duration) / 2 / 3600 is truncated before Math.round sees it. An
				// 8-hour sleep (28,800 s) gives 8, so the marks start at 16:00 on the day before.
				int avg = (int) Math.round(((86400-(dateItem[0][6]-dateItem[0][5]))/2)/3600);
				try {
					date11 = df1.parse(year + "-" + month + "-" + day + " 00:00:00");
				} catch (Exception e) {e.printStackTrace();}
				// Writes five marks six hours apart (0, 21600, 43200, 64800 and 86400 seconds)
				// from that start, each as "y/M/d-H" without zero padding, e.g. "2015/3/6-16".
				strd1 = Long.toString((date11.getTime() / 1000) - avg * (3600));
				int[] ff = TimeStampToTime(Long.valueOf(strd1));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);
				ff = TimeStampToTime(Long.valueOf(strd1) + (21600));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);
				ff = TimeStampToTime(Long.valueOf(strd1) + (43200));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);
				ff = TimeStampToTime(Long.valueOf(strd1) + (64800));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);
				ff = TimeStampToTime(Long.valueOf(strd1) + (86400));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);

				// The sleep and wake times print as "y/M/d-H:m", also without padding.
				ff = TimeStampToTime(Long.valueOf(dateItem[0][5]));//sleep time
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3])+":"+Integer.toString(ff[4]);
				ff = TimeStampToTime(Long.valueOf(dateItem[0][6]));//wake time
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3])+":"+Integer.toString(ff[4]);

				//實睡時間
				int totaltime = (int)Math.floor(dateItem[0][8]/60.0);
				// Splits sleeptotaltime into hours and minutes, so 450 gives "7-30".
				int totaltime_ = dateItem[0][8]%60;
				result = result + "-" + Integer.toString(totaltime)+"-"+Integer.toString(totaltime_);
				result = "work-" + result;
			}
		} else{
			result = "false";
		}
		
		return result;
	}

	/**
	 * Computes a sleep bank over week+1 days ending on y/m/d, against sug = 8 hours a night. The
	 * output is "work-<average>-<average deficit>-", then per record
	 * "<MM/DD>-<deficit>-<surplus>-<bank>-". Records, averages and running totals come from
	 * ResultSleepMng1. A null list from fetchItem gives "noInfo" and a null argument gives
	 * "false".
	 */
	public String sleepView(String u_id,String year,String month,String day,int week){
		String result = "";
		int sug = 8; // 預計8小時補償

		if (u_id != null && year != null && month != null && day != null){
			week++;
			long startstamp = TimeToTimeStamp(year, month, day,"0","0","0");
			// dateStart is padded and starts week days back, so week 6 on 2015/03/08 starts at
			// 2015/03/01. dateEnd comes from getDateString with the raw parts, so month and day
			// are expected without leading zeros.
			String dateStart = TimeStampToTime2(startstamp - 86400*week);
			String dateEnd   = getDateString(year, month, day);
			ArrayList<Map<String, String>> userListMap = ResultSleepMng1.fetchItem(db, u_id,	dateStart, dateEnd);
			ArrayList<Map<String, String>> avgListMap  = null;

			if(userListMap != null){
				avgListMap = ResultSleepMng1.itemAvg2(db, u_id,	dateStart, dateEnd, (week-1) );

				// Takes the average minus 8, rounded to two decimals, keeps it only when negative
				// and prints it as a positive deficit. An average of 7.25 prints 0.75 and an
				// average of 9 prints 0.0.
				double copy =Double.valueOf(avgListMap.get(0).get("total"))-sug;
				copy = Math.round(copy*100)/100.0;
				if(copy > 0) copy = 0.0;

				result = "work-"+avgListMap.get(0).get("total")+"-"+Double.toString(-1*copy)+"-";
				for(int i = 0; i<userListMap.size(); i++){
					double add = 0, ins = 0, days = 0;
					// Dividing the record's total by 60 gives hours. The part over 8 goes to add
					// and the part under 8 goes to ins, each rounded to two decimals. For example,
					// 450 gives 7.5 hours, so ins is 0.5 and add is 0.
					days = Double.valueOf(userListMap.get(i).get("total"))/60.0;

					if(days-sug > 0) { add = Math.round((days-sug)*100)/100.0; }
					else{ ins = Math.round((days-sug)*100)/100.0*-1; }
					ArrayList<Map<String, String>> listMap2 = ResultSleepMng1.fetchItem2(db, u_id, dateStart, userListMap.get(i).get("recorddate"));
					int totalnum = 0;
					if (listMap2.size() > 0)	totalnum = Integer.valueOf(listMap2.get(0).get("total"));
					result = result + getDateString(userListMap.get(i).get("recorddate")) + "-" + Double.toString(ins) + "-" + Double.toString(add) + "-";

					// The bank is the total fetchItem2 returns for dateStart through this record's
					// date, in hours, minus 8 for each record so far. Only a shortfall is printed;
					// otherwise the field is "0". Three 7-hour nights give 21 − 24 = −3, printed
					// as 3.0 on the third record.
					double totalbank = Math.round((totalnum/60.0)*100)/100.0 - (sug*(i+1));
					if (totalbank < 0){
						result = result + Double.toString(-1*totalbank) + "-";
					} else{
						result = result + "0" + "-";
					}
				}
			} else{ result = "noInfo"; }
		} else{ result = "false"; }

		return result;
	}

	/**
	 * Classifies last night's bedtime and suggests a sleep schedule. The output is
	 * "work-<class>-<avg sleep>-<avg wake>-Suggest-<suggested sleep>-<avg wake>-" followed by five
	 * marks as "yyyy/MM/dd-HH". Classes 1, 2 and 3 mean before 22:00, 22:00 to 01:00, and later;
	 * class 0 means no sleep in yesterday's noon-to-noon window. It returns "noInfo" when the past
	 * seven such windows hold no sleep and "false" for a null argument.
	 */
	public String sleepObservation(String u_id,String year,String month,String day){
		String result = "";
		String strd1 = "",strd2 = "";

		if (u_id != null && year != null && month != null && day != null){
			result = "work-";
			getDateString(year, month, day);

			long onewstr = TimeToTimeStamp(year, month, day,"0","0","0");//七天前中午起
			onewstr += 43200;
			onewstr = onewstr - 86400*7;

			// With M as midnight of y/m/d, onewstr is M + 12 h − 7 days and onewend is M + 36 h −
			// 1 day, which works out to M + 12 h.
			long onewend = TimeToTimeStamp(year, month, day,"0","0","0");//到今天中午止
			onewend += 43200*3;
			onewend = onewend - 86400;

			// avgstr to avgend runs from M + 12 h − 1 day to M + 12 h, yesterday noon to today
			// noon, which is the night being classified.
			long avgstr = TimeToTimeStamp(year, month, day,"0","0","0");//昨天中午起
			avgstr += 43200;
			avgstr = avgstr - 86400;

			long avgend = TimeToTimeStamp(year, month, day,"0","0","0");//到今天中午止
			avgend += 43200*3;
			avgend = avgend - 86400;

			int item = 0,flag = 0;
			long ya = 0,yb = 0;
			// 1 早睡  2 正常  3 晚睡
			ArrayList<Map<String, String>> userListMap		= ResultSleepMng1.SleepSel(db, u_id,	Long.toString(onewstr),   Long.toString(onewend));

			if (userListMap != null) {//表示中間有資料
				//判斷昨天屬於哪一類
				ArrayList<Map<String, String>> ystdayListMap	= ResultSleepMng1.SleepSel(db, u_id,	Long.toString(avgstr), Long.toString(avgend));

				// esa is M − 2 h (22:00 the day before) and esb is M + 1 h (01:00). A sleeptime
				// equal to either bound counts as class 2.
				long esa = TimeToTimeStamp(year, month, day,"0","0","0");//前一天晚上10:00
				esa = esa + 79200 - 86400;

				long esb = TimeToTimeStamp(year, month, day,"0","0","0");//凌晨1:00
				esb = esb + 90000 - 86400;

				// Only the first row in yesterday's window is classified; no sleep there gives 0.
				if(ystdayListMap == null) item = 0;
				else if(Long.valueOf(ystdayListMap.get(0).get("sleeptime")) < esa               ) item = 1;//早睡
				else if(Long.valueOf(ystdayListMap.get(0).get("sleeptime")) >= esa  && Long.valueOf(ystdayListMap.get(0).get("sleeptime")) <= esb ) item = 2;//正常
				else																			item = 3;//晚睡
				result = result + item + "-";

				// For i = 1 to 7, night i is the noon-to-noon window ending (i − 1) days before
				// today's noon, and lastsw is the midnight inside it; i = 1 gives lastsw = M. flag
				// counts the nights that had a row.
				for(int i=1;i<8;i++){//找前七天睡眠資料平均值
					int days = 86400 * i;
					long lastsw = TimeToTimeStamp(year, month, day,"0","0","0");
					lastsw = lastsw + 86400 - days;

					long pastsw = TimeToTimeStamp(year, month, day,"0","0","0");
					pastsw = pastsw + 43200 - days;

					long pastew = TimeToTimeStamp(year, month, day,"0","0","0");
					pastew = pastew + 43200*3 - days;

					ArrayList<Map<String, String>> lastListMap = ResultSleepMng1.SleepSel(db, u_id,	Long.toString(pastsw), Long.toString(pastew));
					if(lastListMap != null){//中間有資料
						flag++;
						// Times are kept as offsets from the midnight inside that night's window, so a
						// bedtime before midnight adds a negative amount.
						ya = Long.valueOf(lastListMap.get(0).get("sleeptime"))+ya-lastsw;
						yb = Long.valueOf(lastListMap.get(0).get("wakeuptime"))+yb-lastsw;
					}
				}
				// Averages the offsets over the nights found: bed offsets of −3600 and −1800
				// average to −2700, which is 23:15.
				double suga = (double)ya/flag;//入睡平均秒數
				double sugb = (double)yb/flag;//起床平均秒數
				// Half the average time awake, rounded to whole hours. Bed at 23:00 (−3600) and
				// wake at 07:00 (25200) give (86400 − 28800) / 2 / 3600 = 8, so the marks start at
				// 16:00 the day before. Unlike sleepBank, this is double arithmetic.
				long sug = Math.round((86400 - (sugb-suga))/2/3600);
				long strt = TimeToTimeStamp(year, month, day,"0","0","0");
				strt = strt - sug*3600;// 建議開始時間
				String d1 = TimeStampToTime3( strt );
				String d2 = TimeStampToTime3( strt + 21600 );
				String d3 = TimeStampToTime3( strt + 43200 );
				String d4 = TimeStampToTime3( strt + 64800 );
				String d5 = TimeStampToTime3( strt + 86400 );

				//求平均時間
				long gg = TimeToTimeStamp(year, month, day,"0","0","0");
				// Adding the averaged offsets to M turns them back into clock times. A negative
				// bed offset lands on the previous date, so −3600 prints as 23:00 of the day
				// before.
				strd1 = TimeStampToTime4((long)Math.floor(suga) + gg);//sleeptime
				strd2 = TimeStampToTime4((long)Math.floor(sugb) + gg);//wakeuptime

				//求建議時間: 平均起床時間前7小時
				String strd3 = TimeStampToTime4((long)Math.floor(sugb) + gg - 25200);//Sug_sleeptime
				result = result + strd1 + "-" + strd2 + "-";
				result = result + "Suggest-" + strd3 + "-" + strd2;

				result = result + "-" + d1 + "-" + d2 + "-" + d3 + "-" + d4 + "-" + d5;
			} else{
				result = "noInfo";
			}
		} else{
			result = "false";
		}

		return result;
	}


    //健康日記-飲食、運動
    public String HealthDiary(String u_id, String y, String m, String d){
        // Builds a daily health summary: "work" followed by the labelled segments "-Calories-",
        // "-Walk&Distance-" (steps, then "/" and distance), "-Intensity-", "-SleepTotalTime-",
        // "-SleepEffi-", "-SleepPose-", "-DietCalories-", "-Nutrient-" and "-Pyramid-". Each
        // segment holds a value with a unit or "noData". The values come from the static Result*
        // helpers for the padded date. A null argument returns "false".
        String return_s = "false";

        if (u_id != null && y != null && m != null && d != null){
            return_s = "work";
            String z;

            //運動
            //總消耗卡路里 Calories Burned
            ArrayList<Map<String, String>> FetchCal_list = ResultCalorie.fetchAll(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            if (FetchCal_list != null) {
                z = FetchCal_list.get(0).get("total");

                // The stored total is divided by 1000.0, the same scale as the other calorie sums
                // here, so 1,850,500 prints as "1850.5大卡".
                return_s += "-Calories-" + Double.valueOf(z) / 1000.0 + "大卡";
            } else {
                return_s += "-Calories-noData";
            }

            //總步數 Walk&Distance
            ArrayList<Map<String, String>> FetchStep_list = ResultStep.getHasDataDayData(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            if (FetchStep_list != null) {
                z = FetchStep_list.get(0).get("total");

                return_s += "-Walk&Distance-" + Integer.valueOf(z) + "步";
            } else {
                return_s += "-Walk&Distance-noData";
            }

            //總路程 Walk&Distance
            z = ResultDistance.getDistance(db, u_id, getDateString(y, m, d));
            // ResultDistance.getDistance reports no data as "---", which becomes "/noData". The
            // distance is attached to the walk segment after a "/".
            if (z.equals("---")){
                return_s += "/noData";
            }
            else{
                return_s += "/" + z + "公里";
            }

            //運動強度 Intensity
            ArrayList<Map<String, String>> Intensity_list = ResultIntensity.getPercent(db, u_id, getDateString(y, m, d));
            if (Intensity_list != null) {
                z = Intensity_list.get(0).get("percent");

                // The helper's fraction becomes a rounded percentage, so 0.426 becomes "43%".
                return_s += "-Intensity-" + Math.round(Double.valueOf(z)*100) + "%";
            } else {
                return_s += "-Intensity-noData";
            }

            //總睡眠時間 SleepTotalTime
            //睡眠效率 SleepEffi
            //睡眠姿勢 SleepPose
            z = getDateString(y, m, d);
            // The sleep window runs from noon before to noon after midnight of the day, passed as
            // int-cast epoch seconds; sleepBank uses the same window.
            long day_start = TimeToTimeStamp(y, m, d, "0", "0", "0") - 43200;
            long day_end = TimeToTimeStamp(y, m, d, "0", "0", "0") + 43200;
            ArrayList<Map<String, String>> FetchSleepTotalTime_list = ResultSleepMng1.SleepSel(db, u_id, Integer.toString((int)day_start), Integer.toString((int)day_end));
            if (FetchSleepTotalTime_list != null) {

                z = FetchSleepTotalTime_list.get(0).get("sleeptotaltime");

                // Math.floor and % on doubles give text such as "7.0小時30.0分鐘" for a total of 450.
                return_s += "-SleepTotalTime-" + Double.toString(Math.floor(Double.valueOf(z)/60)) + "小時" + Double.toString(Double.valueOf(z)%60) + "分鐘";
            } else {
                return_s += "-SleepTotalTime-noData";
            }

            //睡眠效率 SleepEffi
            //以第一筆睡眠資料的訂單號碼與所屬日期查詢
            String ordernum = null;
            String new_start_date = null;
            String new_end_date = null;
            // The efficiency lookup reuses the first sleep record's ordernum and its recorddate
            // padded by getDateString2. Without a sleep record all three values stay null, and
            // getScore receives nulls.
            if (FetchSleepTotalTime_list != null) {
                ordernum = FetchSleepTotalTime_list.get(0).get("ordernum");

                new_start_date = getDateString2(FetchSleepTotalTime_list.get(0).get("recorddate"));
                new_end_date = getDateString2(FetchSleepTotalTime_list.get(0).get("recorddate"));
            }
            ArrayList<Map<String, String>> FetchSleepEffi_list = ResultSleepEffi.getScore(db, u_id, new_start_date, new_end_date, ordernum);
            if (FetchSleepEffi_list != null) {
                z = FetchSleepEffi_list.get(0).get("sleepefficiency");

                return_s += "-SleepEffi-" + z + "%";
            }
            else {
                return_s += "-SleepEffi-noData";
            }

            //睡眠姿勢 SleepPose
            return_s += "-SleepPose-noData";

            //總攝取大卡 DietCalories
            ArrayList<Map<String, String>> FetchDiet_list = ResultDiet.fetchNutrienteEaten(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            if (FetchDiet_list != null) {
                z = FetchDiet_list.get(0).get("calorie");

                return_s += "-DietCalories-" + z + "大卡";
            } else {
                return_s += "-DietCalories-noData";
            }

            //營養素 Nutrient
            FetchDiet_list = ResultDiet.fetchNutrienteEaten2(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            if (FetchDiet_list != null) {
                z = FetchDiet_list.get(0).get("protein");

                return_s += "-Nutrient-" + z + "g";
            } else {
                return_s += "-Nutrient-noData";
            }

            //食物金字塔 Pyramid
            FetchDiet_list = ResultDiet.fetchSixClassEaten(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            // The pyramid segment needs both a list and a non-null u_id in its first row. When the
            // list itself is null, no Pyramid segment is appended at all.
            if (FetchDiet_list != null) {

                if (FetchDiet_list.get(0).get("u_id") != null) {
                    z = FetchDiet_list.get(0).get("cereal");

                    return_s += "-Pyramid-" + z + "碗";
                } else {
                    return_s += "-Pyramid-noData";
                }
            }
        }

        return return_s;
    }

    //健康日記-健康分數
    //回傳某年某月的每天分數
    public String HealthDiary3(String u_id, String y, String m){
        // Scores every day of month m: "work-" followed by "y/m/d-<score>" for day 1 up to the
        // month length from getDayOfMonth, with month and day unpadded. Age, gender, weight and
        // height come from row 0 of the profile, which must exist. A null argument returns
        // "false".
        String return_s = "false";

        if (u_id != null && y != null && m != null){

            int dayofmonth = getDayOfMonth(y, m);
            String z;
            return_s = "work-";

            //UserProfile
            ArrayList<Map<String, String>> UserProfile_list = UserProfile.fetchAll(db, "u_id=" + DatabaseUtils.sqlEscapeString(u_id), null);
            int age = UserProfile.getAge(UserProfile_list.get(0).get("birthday"));
            int gender = Integer.valueOf(UserProfile_list.get(0).get("gender"));
            int weight = Integer.valueOf(UserProfile_list.get(0).get("weight"));
            int height = Integer.valueOf(UserProfile_list.get(0).get("height"));

            //食物金字塔建議攝取量
            ArrayList<Map<String, String>> fetchSixClassEaten_list = Suggestion.fetchSixClassEaten(db, u_id, Integer.toString(age));

            //依據獲取的資料帶入考慮後再計算每日建議攝取量
            double definedWeight = BMR.Weight(age, gender, weight, height);
            double Bmr = BMR.BmrValue(age, gender);
            double constants = BMR.Kind(3);
            // The product of the three BMR helper values is computed once per call and passed to
            // every daily score as energy.
            double energy = definedWeight * Bmr * constants;

            //用for迴圈來計算每天分數
            for (int i=1; i<=dayofmonth; i++){
                // Day i's window starts at noon of day i − 1 and ends at noon of day i. Formatted
                // by TimeStampToTime2 these become two dates, so day 7 gives ".../06" and
                // ".../07".
                long day_start = TimeToTimeStamp(y, m, Integer.toString(i), "0", "0", "0") - 43200;
                long day_end = TimeToTimeStamp(y, m, Integer.toString(i), "0", "0", "0") + 43200;
                // Score matches these against the sleep results' recorddate, so they go as dates.

                if (fetchSixClassEaten_list == null){
                    // Without a pyramid suggestion, the six per-class maxima are passed as null.
                    z = HealthScore.Score(db, u_id, y, m, Integer.toString(i), age, gender, weight, height, TimeStampToTime2(day_start), TimeStampToTime2(day_end),
                            null, null, null, null, null, null, energy);
                }
                else{
                    z = HealthScore.Score(db, u_id, y, m, Integer.toString(i), age, gender, weight, height, TimeStampToTime2(day_start), TimeStampToTime2(day_end),
                            fetchSixClassEaten_list.get(0).get("oilMax"), fetchSixClassEaten_list.get(0).get("milkMax"), fetchSixClassEaten_list.get(0).get("leanMax"),
                            fetchSixClassEaten_list.get(0).get("vegetableMax"), fetchSixClassEaten_list.get(0).get("fruitMax"), fetchSixClassEaten_list.get(0).get("cerealMax"), energy);
                }

                // Nothing is inserted after the score text, so one day's entry runs straight into
                // the next.
                return_s += y + "/" + m + "/" + i + "-" + z;
            }

        }

        return return_s;
    }

    //飲食記錄
    public String DietView(String u_id, String y, String m, String d, String kind){
        // Returns one day's diet record or analysis, chosen by kind: "diary-calorie",
        // "diary-nutrient", "diary-pyramid", "analysis-calorie", "analysis-nutrient" or
        // "analysis-pyramid". Each branch returns "work" plus its fields, or "nodata" when its
        // ResultDiet query gives null. An unknown kind returns "", and a null argument returns
        // "nodata". recorddate and recorddate2 are the same date, so every range query covers a
        // single day.
        String return_s = "", z = "";

        //輸入日期
        String recorddate = DateProcess.getDateString(y, m, d);
        String recorddate2 = recorddate;

        if (u_id != null && y != null && m != null && d != null && kind != null){
            // The profile list is read at row 0 for the birthday, so a user id without a profile
            // row throws IndexOutOfBoundsException here.
            ArrayList<Map<String, String>> UserProfile_list = UserProfile.fetchAll(db, "u_id=" + DatabaseUtils.sqlEscapeString(u_id), null);
            //UserProfile
            UserProfile.getAge(UserProfile_list.get(0).get("birthday"));

            //個人化單日/單週上限值
            diet t = new diet();
            Map<String, String> suggest = ResultDiet.getPersonalizationSuggested(db, u_id);
            // t.ans holds the personal limits under "suggest". The nutrient branch also reads
            // t.ans.get("unit") for the unit text printed after each limit.
            t.ans.put("suggest", suggest);

            //個人化單日/單週食物金字塔建議值
            Map<String, Map<String, String>> totalSix = new HashMap<String, Map<String, String>>();
            Map<String, String> suggestSix = ResultDiet.getSuggestionSixClass(db, u_id);
            totalSix.put("suggest", suggestSix);

            // For each meal from fetchNutrienteEaten4, every food of that meal is appended as
            // "◎meal◎rd_id◎name◎quantity◎unit◎calorie◎大卡". A subtotal "◎meal◎小計◎<sum>大卡" follows,
            // where the sum is a double, so 120 and 85.5 give "205.5大卡". The string starts with
            // "work" and no dash, so the first separator is "◎".
            if (kind.equals("diary-calorie")){
                //fetchNutrienteEaten4
                ArrayList<Map<String, String>> fetchNutrienteEaten_list = ResultDiet.fetchNutrienteEaten4(db, u_id, recorddate, recorddate2);
                if (fetchNutrienteEaten_list != null) {
                    return_s = "work";

                    for (int i=0; i<fetchNutrienteEaten_list.size(); i++){
                        z = fetchNutrienteEaten_list.get(i).get("whichmeal");

                        z = ResultDiet.getWhichMealInChinese(z);

                        //資料合併
                        ArrayList<Map<String, String>> fetchNutrienteEaten3_list = ResultDiet.fetchNutrienteEaten3(db, u_id, recorddate, recorddate2, fetchNutrienteEaten_list.get(i).get("whichmeal"));
                        double whichmeal_total = 0;
                        for (int j=0; j<fetchNutrienteEaten3_list.size(); j++) {
                            whichmeal_total += Double.valueOf(fetchNutrienteEaten3_list.get(j).get("calorie"));
                            String whichmeallist = fetchNutrienteEaten3_list.get(j).get("whichmeal");
                            whichmeallist = ResultDiet.getWhichMealInChinese(whichmeallist);
                            String rd_id = fetchNutrienteEaten3_list.get(j).get("rd_id");
                            String food_name = fetchNutrienteEaten3_list.get(j).get("food_name");
                            String quantity = fetchNutrienteEaten3_list.get(j).get("quantity");
                            String measure = fetchNutrienteEaten3_list.get(j).get("unit");
                            String fetchnutrienteeaten3_calorie = fetchNutrienteEaten3_list.get(j).get("calorie");
                            String status = "大卡";

                            String jtag = new StringBuilder("◎").append(whichmeallist).append("◎").append(rd_id).append("◎").append(food_name).append("◎").append(quantity).append("◎").append(measure).append("◎").append(fetchnutrienteeaten3_calorie).append("◎").append(status).toString();
                            return_s = new StringBuilder(return_s).append(jtag).toString();
                        }

                        String combined2 = new StringBuilder("◎").append(z).append("◎小計◎").append(Double.toString(whichmeal_total)).append("大卡").toString();
                        return_s = new StringBuilder(return_s).append(combined2).toString();
                    }
                }
                else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("diary-nutrient")){
                //fetchNutrienteEaten2
                ArrayList<Map<String, String>> fetchNutrienteEaten2_list = ResultDiet.fetchNutrienteEaten2(db, u_id, recorddate, recorddate2);
                // Prints eight eaten amounts with their units, in the order protein, fat,
                // carbohydrate, iron, calcium, vitamin C, riboflavin and dietary fibre. The same
                // eight follow as limit and unit pairs from t.ans, each value followed by "-".
                if (fetchNutrienteEaten2_list != null){
                    return_s = "work-";
                    z = fetchNutrienteEaten2_list.get(0).get("protein");
                    return_s = new StringBuilder(return_s).append(z).append("-g-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("fat");
                    return_s = new StringBuilder(return_s).append(z).append("-g-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("carbohydrate");
                    return_s = new StringBuilder(return_s).append(z).append("-g-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("iron");
                    return_s = new StringBuilder(return_s).append(z).append("-mg-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("calcium");
                    return_s = new StringBuilder(return_s).append(z).append("-mg-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("vitamin_c");
                    return_s = new StringBuilder(return_s).append(z).append("-mg-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("riboflavin");
                    return_s = new StringBuilder(return_s).append(z).append("-mg-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("dietaryfiber");
                    return_s = new StringBuilder(return_s).append(z).append("-g-").toString();

                    //個人化單日上限值
                    z = t.ans.get("suggest").get("protein");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("protein");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("fat");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("fat");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("carbohydrate");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("carbohydrate");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("iron");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("iron");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("calcium");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("calcium");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("vitamin_c");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("vitamin_c");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("riboflavin");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("riboflavin");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("dietaryfiber");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("dietaryfiber");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                }else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("diary-pyramid")){
                //fetchSixClassEaten
                ArrayList<Map<String, String>> fetchSixClassEaten2_list = ResultDiet.fetchSixClassEaten(db, u_id, recorddate, recorddate2);
                // The suggested servings for the six classes come first and the eaten servings
                // follow, both in the order sugar, milk, meat, vegetables, fruit, cereal, each
                // with its own fixed unit word.
                if (fetchSixClassEaten2_list != null) {
                    return_s = "work-";
                    z = totalSix.get("suggest").get("sugar");
                    return_s = new StringBuilder(return_s).append(z).append("-匙-").toString();
                    z = totalSix.get("suggest").get("milk");
                    return_s = new StringBuilder(return_s).append(z).append("-杯-").toString();
                    z = totalSix.get("suggest").get("meat");
                    return_s = new StringBuilder(return_s).append(z).append("-份-").toString();
                    z = totalSix.get("suggest").get("vegetables");
                    return_s = new StringBuilder(return_s).append(z).append("-份-").toString();
                    z = totalSix.get("suggest").get("fruit");
                    return_s = new StringBuilder(return_s).append(z).append("-個-").toString();
                    z = totalSix.get("suggest").get("cereal");
                    return_s = new StringBuilder(return_s).append(z).append("-碗-").toString();

                    z = fetchSixClassEaten2_list.get(0).get("sugar");
                    return_s = new StringBuilder(return_s).append(z).append("-匙-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("milk");
                    return_s = new StringBuilder(return_s).append(z).append("-杯-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("meat");
                    return_s = new StringBuilder(return_s).append(z).append("-份-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("vegetables");
                    return_s = new StringBuilder(return_s).append(z).append("-份-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("fruit");
                    return_s = new StringBuilder(return_s).append(z).append("-個-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("cereal");
                    return_s = new StringBuilder(return_s).append(z).append("-碗-").toString();
                }
                else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("analysis-calorie")){
                //fetchNutrienteEaten
                ArrayList<Map<String, String>> fetchNutrienteEaten_list = ResultDiet.fetchNutrienteEaten(db, u_id, recorddate, recorddate2);
                // Shows intake as a rounded percentage of the personal daily calorie limit, then
                // the limit, the intake and the remaining allowance. A limit of 2000 and intake of
                // 1500 give "work-75-%-2000.0-大卡-1500-大卡-500.0-大卡": the intake is printed as
                // stored and the other values as doubles.
                if (fetchNutrienteEaten_list != null){
                    //個人化單日上限值
                    double kp1 = Double.valueOf(t.ans.get("suggest").get("calorie"));
                    //運算大卡百分比用到的變數
                    double allcalorie = Double.valueOf(fetchNutrienteEaten_list.get(0).get("calorie"));
                    int AllFoodCalaryPercentInt = (int) Double.valueOf(Math.round((allcalorie / kp1) * 100)).doubleValue();
                    String AllFoodCalaryPercent = Integer.toString(AllFoodCalaryPercentInt);

                    z = fetchNutrienteEaten_list.get(0).get("calorie");
                    return_s = new StringBuilder("work-").append(AllFoodCalaryPercent).append("-%-").append(kp1).append("-大卡-").append(z).append("-大卡-").append(kp1 - allcalorie).append("-大卡").toString();
                }
                else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("analysis-nutrient")){
                //fetchNutrienteEaten2
                ArrayList<Map<String, String>> fetchNutrienteEaten2_list = ResultDiet.fetchNutrienteEaten2(db, u_id, recorddate, recorddate2);
                // Each eaten nutrient is shown as a rounded percentage of its personal limit, so
                // 45 g of protein against 60 g gives 75. The order matches the diary branch,
                // except that dietary fibre comes fourth here.
                if (fetchNutrienteEaten2_list != null){
                    //個人化單日上限值
                    double kp2 = Double.valueOf(t.ans.get("suggest").get("protein"));
                    double kf2 = Double.valueOf(t.ans.get("suggest").get("fat"));
                    double kc2 = Double.valueOf(t.ans.get("suggest").get("carbohydrate"));
                    double kd2 = Double.valueOf(t.ans.get("suggest").get("dietaryfiber"));
                    double ki2 = Double.valueOf(t.ans.get("suggest").get("iron"));
                    double kca2 = Double.valueOf(t.ans.get("suggest").get("calcium"));
                    double kv2 = Double.valueOf(t.ans.get("suggest").get("vitamin_c"));
                    double kr2 = Double.valueOf(t.ans.get("suggest").get("riboflavin"));

                    //運算五大營養素百分比用到的變數
                    double allprotein = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("protein"));
                    double allfat = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("fat"));
                    double allcarbohydrate = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("carbohydrate"));
                    double alldietaryfiber = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("dietaryfiber"));
                    double alliron = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("iron"));
                    double allcalcium = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("calcium"));
                    double allvitamin_c = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("vitamin_c"));
                    double allriboflavin = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("riboflavin"));

                    Integer AllproteinPercentInt = (int) Double.valueOf(Math.round((allprotein / kp2) * 100)).doubleValue();
                    String AllproteinPercent = Integer.toString(AllproteinPercentInt);

                    Integer AllfatPercentInt = (int) Double.valueOf(Math.round((allfat / kf2) * 100)).doubleValue();
                    String AllfatPercent = Integer.toString(AllfatPercentInt);


                    Integer AllcarbohydratePercentInt = (int) Double.valueOf(Math.round((allcarbohydrate / kc2) * 100)).doubleValue();
                    String AllcarbohydratePercent = Integer.toString(AllcarbohydratePercentInt);

                    Integer AlldietaryfiberPercentInt = (int) Double.valueOf(Math.round((alldietaryfiber / kd2) * 100)).doubleValue();
                    String AlldietaryfiberPercent = Integer.toString(AlldietaryfiberPercentInt);

                    Integer AllironPercentInt = (int) Double.valueOf(Math.round((alliron / ki2) * 100)).doubleValue();
                    String AllironPercent = Integer.toString(AllironPercentInt);

                    Integer AllcalciumPercentInt = (int) Double.valueOf(Math.round((allcalcium / kca2) * 100)).doubleValue();
                    String AllcalciumPercent = Integer.toString(AllcalciumPercentInt);

                    Integer Allvitamin_cPercentInt = (int) Double.valueOf(Math.round((allvitamin_c / kv2) * 100)).doubleValue();
                    String Allvitamin_cPercent = Integer.toString(Allvitamin_cPercentInt);

                    Integer AllriboflavinPercentInt = (int) Double.valueOf(Math.round((allriboflavin / kr2) * 100)).doubleValue();
                    String AllriboflavinPercent = Integer.toString(AllriboflavinPercentInt);


                    return_s = "work-" + AllproteinPercent + "-%-" + AllfatPercent + "-%-" + AllcarbohydratePercent + "-%-" + AlldietaryfiberPercent + "-%-" + AllironPercent + "-%-" + AllcalciumPercent + "-%-" + Allvitamin_cPercent + "-%-" + AllriboflavinPercent + "-%";
                }
                else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("analysis-pyramid")){
                //fetchSixClassEaten
                ArrayList<Map<String, String>> fetchSixClassEaten2_list = ResultDiet.fetchSixClassEaten(db, u_id, recorddate, recorddate2);
                // Shows the six eaten servings as rounded percentages of the suggested servings,
                // so 1.5 milk against 2 gives 75. A suggestion of 0 yields 0% instead of a
                // division.
                if (fetchSixClassEaten2_list != null) {
                    //個人化單日建議量
                    double ks = Double.valueOf(totalSix.get("suggest").get("sugar"));
                    double km = Double.valueOf(totalSix.get("suggest").get("milk"));
                    double kme = Double.valueOf(totalSix.get("suggest").get("meat"));
                    double kv = Double.valueOf(totalSix.get("suggest").get("vegetables"));
                    double kf2 = Double.valueOf(totalSix.get("suggest").get("fruit"));
                    double kc2 = Double.valueOf(totalSix.get("suggest").get("cereal"));

                    //六大類總攝入量
                    double alls = Double.valueOf(fetchSixClassEaten2_list.get(0).get("sugar"));
                    double allm = Double.valueOf(fetchSixClassEaten2_list.get(0).get("milk"));
                    double allme = Double.valueOf(fetchSixClassEaten2_list.get(0).get("meat"));
                    double allv = Double.valueOf(fetchSixClassEaten2_list.get(0).get("vegetables"));
                    allv = Math.round(10.0*allv)/10.0;//處理double運算問題 3.5999->3.6
                    double allf = Double.valueOf(fetchSixClassEaten2_list.get(0).get("fruit"));
                    double allc = Double.valueOf(fetchSixClassEaten2_list.get(0).get("cereal"));


                    double AllsPercentInt;
                    if (ks == 0){
                        AllsPercentInt = 0;
                    }
                    else{
                        AllsPercentInt = (double) Math.round((alls / ks) * 100);
                    }

                    double AllmPercentInt;
                    if (km == 0){
                        AllmPercentInt = 0;
                    }
                    else{
                        AllmPercentInt = (double) Math.round((allm / km) * 100);
                    }

                    double AllmePercentInt;
                    if (kme == 0){
                        AllmePercentInt = 0;
                    }
                    else{
                        AllmePercentInt = (double) Math.round((allme / kme) * 100);
                    }

                    double AllvPercentInt;
                    if (kv == 0){
                        AllvPercentInt = 0;
                    }
                    else{
                        AllvPercentInt = (double) Math.round((allv / kv) * 100);
                    }

                    double AllfPercentInt;
                    if (kf2 == 0){
                        AllfPercentInt = 0;
                    }
                    else{
                        AllfPercentInt = (double) Math.round((allf / kf2) * 100);
                    }

                    double AllcPercentInt;
                    if (kc2 == 0){
                        AllcPercentInt = 0;
                    }
                    else{
                        AllcPercentInt = (double) Math.round((allc / kc2) * 100);
                    }


                    return_s = "work-" + (int) AllsPercentInt + "-%-" + (int) AllmPercentInt + "-%-" + (int) AllmePercentInt + "-%-" + (int) AllvPercentInt + "-%-" + (int) AllfPercentInt + "-%-" + (int) AllcPercentInt + "-%";
                }
                else{
                    return_s = "nodata";
                }
            }
        }
        else{
            return_s = "nodata";
        }

        return return_s;
    }

    //飲食記錄操作
    public String DietTransaction(String rd_id, String u_id, String y, String m, String d, String whichMeal, String type, String quantity, String food_id){
        // Writes one diet-record change through ResultDiet, on the date built from y/m/d. Type
        // "ins" adds a food with its quantity to a meal, "upd" changes the quantity of record
        // rd_id, and "del" removes record rd_id. Returns the helper's reply, "nodata" for an empty
        // u_id or a missing field, and "" for any other type.
        String recorddate = "", return_s = "";

        recorddate = DateProcess.getDateString(y, m, d);

        Log.d("DB", "recorddate = " + recorddate);

        //type : ins upd del
        if (u_id.equals("")){
            return_s = "nodata";
        }
        else if (type.equals("ins")){
            if (quantity.equals("") || food_id.equals("") || whichMeal.equals("")){
                return_s = "nodata";
            }
            else{
                return_s = ResultDiet.insert2(db, u_id, whichMeal, food_id, quantity, recorddate);
            }
        }
        else if (type.equals("upd")){
            if (recorddate.equals("") || rd_id.equals("") || quantity.equals("")){
                return_s = "nodata";
            }
            else{
                return_s = ResultDiet.update(db, u_id, recorddate, rd_id, quantity);
            }
        }
        else if (type.equals("del")){
            // Deletion also needs a non-empty quantity, even though delete2 receives only the
            // record id and date.
            if (recorddate.equals("") || rd_id.equals("") || quantity.equals("")){
                return_s = "nodata";
            }
            else{
                return_s = ResultDiet.delete2(db, u_id, recorddate, rd_id);
            }
        }

        return return_s;
    }
	
	/*-------------------減重建議餐-----------------*/
	public String WeightLossPackage(String u_id) {
		// Returns a fixed catalogue of eight suggested menus for any non-empty u_id. The reply is
		// "work" and then, for each menu, its number, title and variant letter, followed by food
		// entries of six fields each (meal, food, amount, unit, calories, "卡"), all
		// dash-separated. The user id is only tested for emptiness; nothing is read from the
		// database.
		String result = "";
		
 		if (u_id.equals("")) {
			result = "false";
		} else {
			// 每筆格式: 餐別-名稱-份量-單位-熱量-卡
			result = "work";
		
			
			// Every entry ends with "-", so each later menu starts straight after the previous
			// entry and the whole catalogue is one flat dash-separated list.
			result += "-1-低於1200卡低熱量菜單-A-早餐-" + "熱咖啡" + "-1-" + "杯" + "-39-卡" + "-";
			result += "早餐-" + "全麥吐司"+ "-1-" + "片" + "-190-卡" + "-";
			result += "早餐-" + "低脂起司" + "-0.5-" + "片" + "-89-卡" + "-";
			result += "早餐-" + "美生菜"+ "-100" + "-" + "克" + "-65-卡" + "-";
			result += "早餐-" + "水煮蛋"+ "-1" + "-" + "粒" + "-139-卡" + "-";
			
			result += "午餐-" + "蘋果"+ "-1" + "-" + "粒" + "-60-卡" + "-";
			result += "午餐-" + "焗烤海鮮飯"+ "-1" + "-" + "份" + "-107-卡" + "-";
			
			result += "晚餐-" + "青椒炒牛肉"+ "-1" + "-" + "份" + "-95-卡" + "-";
			result += "晚餐-" + "全榖雜糧飯"+ "-0.5" + "-" + "碗" + "-344-卡" + "-";
			result += "晚餐-" + "芭樂"+ "-0.5" + "-" + "個" + "-33-卡" + "-";
			result += "晚餐-" + "低脂乳"+ "-0.6" + "-" + "杯" + "-40-卡" + "-";
			
			/* ---------------------------------------------------- */
			result += "2-低於1200卡低熱量菜單-B-早餐-" + "優酪乳"+ "-1" + "-" + "杯" + "-73-卡" + "-";
			result += "早餐-" + "地瓜糙米飯" + "-0.3" + "-" + "碗" + "-164-卡" + "-";
			result += "早餐-" + "蕃茄炒蛋"+ "-1" + "-" + "份" + "-202-卡" + "-";
			result += "午餐-" + "蕎麥麵" + "-1" + "-" + "份" + "-247-卡" + "-";
			result += "午餐-" + "葡萄"+ "-15" + "-" + "粒" + "-57-卡" + "-";
			result += "晚餐-" + "水果優格"+ "-1" + "-" + "份" + "-42-卡" + "-";
			result += "晚餐-" + "白飯" + "-0.6" + "-" + "碗" + "-183-卡" + "-";
			result += "晚餐-" + "煎鱈魚"+ "-1" + "-" + "份" + "-174-卡" + "-";
			result += "晚餐-" + "烤香菇"+ "-1" + "-" + "份" + "-40-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "3-低於1500卡低熱量菜單-A-早餐-" + "生菜沙拉"+ "-1" + "-" + "份" + "-258-卡" + "-";
			result += "早餐-" + "饅頭" + "-0.5" + "-" + "個" + "-247-卡" + "-";
			result += "早餐-" + "低脂鮮奶"+ "-1" + "-" + "杯" + "-40-卡" + "-";
			result += "午餐-" + "鳳梨"+ "-60" + "-" + "克" + "-46-卡" + "-";
			result += "午餐-" + "白飯" + "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "午餐-" + "芹菜炒魷魚"+ "-1" + "-" + "份" + "-102-卡" + "-";
			result += "晚餐-" + "世紀梨"+ "-200" + "-" + "克" + "-100-卡" + "-";
			result += "晚餐-" + "白飯" + "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "晚餐-" + "沙茶羊肉空心菜"+ "-1" + "-" + "份" + "-130-卡" + "-";
			result += "晚餐-" + "原味脫脂優酪乳"+ "-1" + "-" + "份" + "-67-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "4-低於1500卡低熱量菜單-B-早餐-" + "法國土司"+ "-1" + "-" + "份" + "-185-卡" + "-";
			result += "早餐-" + "生菜沙拉" + "-1" + "-" + "份" + "-258-卡" + "-";
			result += "早餐-" + "低脂鮮奶"+ "-1" + "-" + "杯" + "-100-卡" + "-";
			result += "午餐-" + "柳丁"+ "-1" + "-" + "個" + "-55-卡" + "-";
			result += "午餐-" + "白飯" + "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "午餐-" + "燙菠菜"+ "-1" + "-" + "份" + "-50-卡" + "-";
			result += "午餐-" + "煎鯖魚"+ "-1" + "-" + "份" + "-200-卡" + "-";
			result += "晚餐-" + "中型蓮霧"+ "-2" + "-" + "顆" + "-84-卡" + "-";
			result += "晚餐-" + "什錦炒麵"+ "-1" + "-" + "份" + "-155-卡" + "-";
			result += "晚餐-" + "原味優酪乳"+ "-1" + "-" + "份" + "-82-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "5-低於1800卡低熱量菜單-A-早餐-" + "皮蛋瘦肉粥"+ "-1" + "-" + "份" + "-187-卡" + "-";
			result += "早餐-" + "低脂優酪乳" + "-1" + "-" + "杯" + "-73-卡" + "-";
			result += "午餐-" + "葡萄"+ "-14" + "-" + "顆" + "-200-卡" + "-";
			result += "午餐-" + "糙米飯"+ "-1" + "-" + "碗" + "-354-卡" + "-";
			result += "午餐-" + "香煎豆腐"+ "-1" + "-" + "份" + "-201-卡" + "-";
			result += "午餐-" + "花枝炒碗豆"+ "-1" + "-" + "份" + "-203-卡" + "-";
			result += "晚餐-" + "釋迦"+ "-0.25" + "-" + "個" + "-104-卡" + "-";
			result += "晚餐-" + "白醬義大利麵"+ "-1" + "-" + "份" + "-253-卡" + "-";
			result += "晚餐-" + "水煮蛋"+ "-1" + "-" + "份" + "-139-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "6-低於1800卡低熱量菜單-B-早餐-" + "漢堡"+ "-1" + "-" + "份" + "-226-卡" + "-";
			result += "早餐-" + "咖啡(不加糖及牛奶)" + "-1" + "-" + "杯" + "-42-卡" + "-";
			result += "午餐-" + "木瓜"+ "-0.167" + "-" + "個" + "-44-卡" + "-";
			result += "午餐-" + "白飯"+ "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "午餐-" + "炒什錦菇"+ "-1" + "-" + "份" + "-100-卡" + "-";
			result += "午餐-" + "香煎里肌排"+ "-1" + "-" + "份" + "-346-卡" + "-";
			result += "晚餐-" + "小香蕉"+ "-1" + "-" + "根" + "-95-卡" + "-";
			result += "晚餐-" + "低脂鮮乳"+ "-0.5" + "-" + "杯" + "-64-卡" + "-";
			result += "晚餐-" + "糙米飯"+ "-1" + "-" + "碗" + "-354-卡" + "-";
			result += "晚餐-" + "山蘇小魚乾"+ "-1" + "-" + "份" + "-260-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "7-低於2000卡低熱量菜單-A-早餐-" + "桃子"+ "-1" + "-" + "份" + "-84-卡" + "-";
			result += "早餐-" + "烤香蒜土司"+ "-1" + "-" + "杯" + "-204-卡" + "-";
			result += "早餐-" + "蔬菜濃湯"+ "-1" + "-" + "杯" + "-152-卡" + "-";
			result += "午餐-" + "哈密瓜"+ "-0.167" + "-" + "個" + "-124-卡" + "-";
			result += "午餐-" + "五穀米飯"+ "-1" + "-" + "碗" + "-344-卡" + "-";
			result += "午餐-" + "宮保雞丁"+ "-1" + "-" + "份" + "-242-卡" + "-";
			result += "午餐-" + "苦瓜鹹蛋"+ "-1" + "-" + "份" + "-234-卡" + "-";
			result += "晚餐-" + "海梨"+ "-1" + "-" + "個" + "-75-卡" + "-";
			result += "晚餐-" + "白飯"+ "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "晚餐-" + "炒龍鬚菜"+ "-1" + "-" + "份" + "-135-卡" + "-";
			result += "晚餐-" + "茶碗蒸"+ "-1" + "-" + "份" + "-134-卡" + "-";
			// The unit is written as "-CC" in one piece, which still gives the six fields 晚餐, 優酪乳,
			// 120, CC, 83 and 卡.
			result += "晚餐-" + "優酪乳"+ "-120" + "-CC" + "-83-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "8-低於2000卡低熱量菜單-B-早餐-" + "水果優格沙拉"+ "-1" + "-" + "份" + "-71-卡" + "-";
			result += "早餐-" + "稀飯"+ "-2" + "-" + "碗" + "-351-卡" + "-";
			result += "早餐-" + "荷包蛋"+ "-1" + "-" + "個" + "-166-卡" + "-";
			result += "早餐-" + "炒茭白筍"+ "-1" + "-" + "份" + "-49-卡" + "-";
			result += "午餐-" + "葡萄柚"+ "-0.5" + "-" + "顆" + "-33-卡" + "-";
			result += "午餐-" + "香腸蛋炒飯"+ "-1" + "-" + "份" + "-227-卡" + "-";
			result += "午餐-" + "蝦仁韭菜"+ "-1" + "-" + "份" + "-827-卡" + "-";
			result += "晚餐-" + "龍眼"+ "-13" + "-" + "顆" + "-73-卡" + "-";
			result += "晚餐-" + "低脂鮮乳"+ "-1" + "-" + "杯" + "-40-卡" + "-";
			result += "晚餐-" + "海鮮粥"+ "-1" + "-" + "份" + "-51-卡" + "-";
			result += "晚餐-" + "燙地瓜葉"+ "-1" + "-" + "份" + "-24-卡" + "-";
			/* ---------------------------------------------------- */
		}
		return result;
	}
	
	// aim: 新增減重飲食建議
	// u_id: 用戶編號
	// y: 年
	// m: 月
	// d: 日
	// day_meal_id: 每日飲食內容編號
	// return: 新增成功！, 新增失敗！, false: 傳入參數錯誤
	public String WeightLossPackageAdd(String u_id,String y,String m,String d,String day_meal_id){
		// Replaces the day's meal choice. The day's stored row is deleted first, and the new
		// day_meal_id is inserted only if the delete succeeded, so a failed delete keeps the old
		// choice. Any empty argument returns "false".
		String result = "";
				
		if (u_id.equals("") || y.equals("") || m.equals("") || d.equals("") || day_meal_id.equals("")){
			result =  "false";
		} else {
			//先刪除當日原有資料
			boolean _bCheck = false;
			
			_bCheck = WeightMng.LoseweightDiet_Del( db,  u_id, DateProcess.getDateString(y,m,d));
			if (_bCheck){
				// 寫入資料
				_bCheck = WeightMng.LoseweightDiet_Ins(db, u_id,DateProcess.getDateString(y,m,d), day_meal_id);
				if (_bCheck){
					result = "新增成功！";
				} else {
					result = "新增失敗！";
				}
			} else {
				result = "新增失敗！";
			}
			
		}
		return result;
	}
	

	// aim: 查詢減重飲食建議
	// u_id: 用戶編號
	// y: 年
	// m: 月
	// d: 日
	// return: work: 查詢資料, noInfo: 無此減重飲食建議資料, false: 傳入參數錯誤
	public String WeightLossPackageView(String u_id,String y,String m,String d){
		// Returns "work-<day_meal_id>" from the first stored row for the padded date, or "noInfo"
		// when there is none. LoseweightDiet_sel must return a list, because size() is called on
		// it.
		String result = "";
		
		if (u_id.equals("") || y.equals("") || m.equals("") || d.equals("")){
			result =  "false";
		} else {
			ArrayList<Map<String,String>> _LoseWeight = WeightMng.LoseweightDiet_sel(db, u_id, DateProcess.getDateString(y,m,d));
			if(_LoseWeight.size() == 0){
				result = "noInfo";
			} else {
				String _meal = _LoseWeight.get(0).get("day_meal_id");
				result = "work";
				result += "-" + _meal;
			}
		}
		
		return result;
	}
	
	/*-------------------活動卡路里消耗-----------------*/
	
	// aim: 查詢活動項目
	// u_id: 用戶編號
	// return: false: 傳入參數錯誤, noData: 不存在體重資料, work: 查詢資料
	public String ActivityCaloriesItem(String u_id) {
		// Lists every activity with its calories per minute for this user: "work-", then
		// "<type>-<name>-<calories>-" per activity, then the daily target mode × lossweight when
		// an active plan exists (with no trailing dash). Calories are weight × met / 60, so weight
		// 60 and met 4 give 4.0. It returns "noData" when the profile weight is not above 0, and
		// row 0 of the weight list must exist.
		String result = "";
		if (u_id.equals("")) {
			result = "false";
		} else {
			//先取得使用者的體重
			ArrayList<Map<String, String>> _weight = UserProfile.getSuggestDisdance(db, u_id);
			if ( Double.valueOf(_weight.get(0).get("weight") ) > 0) //如果已輸入體重則進入
			{					
				ArrayList<Map<String, String>> _Activity = Activity.GetAll(db);
				result = "work-";
				for (int i = 0; i < _Activity.size(); i++) {
					//卡路里計算方式
					double _calories 	= Double.valueOf(_weight.get(0).get("weight")) * Double.valueOf(_Activity.get(i).get("met"))/60;
					Log.d("DB", "calories = " + _calories);
					result 	+= _Activity.get(i).get("sport_type") + "-"  // 活動代碼
							+ _Activity.get(i).get("sport_name") + "-" // 活動名稱
							+ _calories + "-"; // 活動卡路里消耗
				}
				//讀取使用者的減重模式
				ArrayList<Map<String, String>> _Distance = WeightMng.fetchAll(db, " u_id="+ DatabaseUtils.sqlEscapeString(u_id) + " and delete_flag = 0", null);
				if(_Distance.size()>0){
					result += (Integer.valueOf(_Distance.get(0).get("mode")) * lossweight);
				}
				
			} else {
				//不存在資料則回傳無法顯示
				result = "noData"; //無法顯示
			}
			
		}
		return result;
	}
	
	// aim: 查詢活動資料
	// u_id: 用戶編號
	// y: 年
	// m: 月
	// d: 日
	// return: false: 傳入參數錯誤, noInfo: 無此活動資料, work: 查詢資料
	public String ActivityCaloriesView(String u_id,String y,String m,String d){
		// Uses the same per-minute formula for the activities logged on the padded date: "work-",
		// then "<type>-<name>-<calories>-" per activity, or "noInfo" when Activity_sel returns
		// null. The weight row is read inside the loop, so it must exist whenever any activity is
		// logged.
		String result = "";
		
		if (u_id.equals("") || y.equals("") || m.equals("") || d.equals("")){
			result =  "false";
		} else {

			//先取得使用者的體重
			ArrayList<Map<String, String>> _weight = UserProfile.getSuggestDisdance(db, u_id);
			ArrayList<Map<String, String>> _Activity = Activity.Activity_sel(db, u_id, DateProcess.getDateString(y,m,d));	
			if(_Activity == null){
				result = "noInfo";
			} else {
				result = "work-";
				for (int i = 0; i < _Activity.size(); i++) {
					//卡路里計算方式
					double _weightDouble = Double.valueOf(_weight.get(0).get("weight"));
					double _calories 	= Double.valueOf(_Activity.get(i).get("met")) * _weightDouble/60;
					result 	+= _Activity.get(i).get("sport_type") + "-"  // 活動代碼
							+ _Activity.get(i).get("sport_name") + "-" // 活動名稱
							+ _calories + "-"; // 活動卡路里消耗					
				}
			}
		}
		return result;
	}
	
	// aim: 新增活動項目資料
	// u_id: 用戶編號
	// y: 年
	// m: 月
	// d: 日
	// sportInfo: 活動資料
	// return: 新增成功！, 新增失敗！, false: 傳入參數錯誤, null: 刪除原有資料失敗
	public String ActivityCaloriesAdd(String u_id,String y,String m,String d,String sportInfo){
		// Replaces the day's logged activities. sportInfo is a dash-separated list of
		// type-minutes-calories triples. length/3 triples are taken and leftover tokens are
		// ignored, so "3-30-120-5-15-60" gives two. All rows for the date are deleted first, and
		// new rows are inserted only if that returns "true". A failed insert does not stop the
		// remaining triples. An empty sportInfo clears the day and reports success.
		String result = null;
		
		if (u_id.equals("") || y.equals("") || m.equals("") || d.equals("")){
			result =  "false";
		} else {
			//先解析
			int _i = 0;
			int _j = 0;
			String[] sportInfoItem = sportInfo.split("-");
			int _ItemLength = sportInfoItem.length / 3;
			Log.d("DB", "num = " + _ItemLength);
			//先刪除當日原有資料
			String deleteStatus = Activity.Activity_Del(db, u_id,DateProcess.getDateString(y,m,d));
			
			if (deleteStatus.equals("true")){
				for (int i = 0; i < _ItemLength; i++){
					String sportType = sportInfoItem[_i++];
					String sportMinute = sportInfoItem[_i++];
					String sportCalorie = sportInfoItem[_i++];
					// A logged sport keeps its name (Activity_sel joins on it) and minutes; its
					// calories follow from the list's met.
					String sportName = null;
					// Finds the name by scanning every activity for this type, so the last match
					// wins and an unknown type leaves sportName null. GetAll runs once per triple.
					for (Map<String, String> sport : Activity.GetAll(db)) {
						if (sport.get("sport_type").equals(sportType)) sportName = sport.get("sport_name");
					}
					
					String checkInsert = Activity.Activity_Ins(db, u_id,DateProcess.getDateString(y,m,d), sportType, sportName, sportMinute);
					if (checkInsert.equals("false")){
						_j++;
					}
				}
				
				// 如果寫入無失敗則跳出完成
				if (_j == 0){
					result = "新增成功！";
				} else {
					result = "新增失敗！";
				}
			}
		}
		return result;
	}
	

	/**
	 * Counts resultcalorie rows for the user whose recorddate text lies from dateStart to date
	 * inclusive, or 0 when there are none. Because the comparison is on text, both bounds must use
	 * the same zero-padded form as the stored dates.
	 */
	private int ResultCalorie_getHasDataDayCount(String u_id, String dateStart, String date) {
		int result = 0;
		String sqlCount = "SELECT COUNT(*) FROM resultcalorie ";
		sqlCount += " where u_id=?"; 
		sqlCount += " and recorddate>=?";
		sqlCount += " and recorddate<=?";
		Cursor _cursor = db.rawQuery(sqlCount, new String[] {u_id, dateStart, date});
		if (_cursor.getCount() > 0) {
			while(_cursor.moveToNext()){
				result =  Integer.valueOf(_cursor.getString(0));
			}
			_cursor.close();
		}
		return result;
	}
	
	/**
	 * Gives the same count over resultstep. activity, activityAvgWeek and activityAvgMonth need
	 * both counts above 0 to report anything.
	 */
	private int ResultStep_getHasDataDayCount(String u_id, String dateStart, String date) {
		int result = 0;
		String sqlCount = "SELECT COUNT(*) FROM resultstep ";
		sqlCount += " where u_id=?"; 
		sqlCount += " and recorddate>=?";
		sqlCount += " and recorddate<=?";
		Cursor _cursor = db.rawQuery(sqlCount, new String[] {u_id, dateStart, date});
		if (_cursor.getCount() > 0) {
			while(_cursor.moveToNext()){
				result =  Integer.valueOf(_cursor.getString(0));
			}
			_cursor.close();
		}
		return result;
	}


    //weekly total_intensity_day + min
    public String ResultIntensity_intensityWeek(String u_id, String y, String m, String d) {
        // Reports the share of kinds 2–3 in the Sunday-to-Saturday week containing y/m/d.
        // DAY_OF_WEEK − 1 is 0 for Sunday, so for Wednesday 2015/03/11 the week runs 2015/03/08 to
        // 2015/03/14. The output is "work-<percent>-<hours>-<minutes>". The percent, held in
        // kind_0_total_by_percent, is the kinds 2–3 average as a truncated share of the sum of
        // three averages. The hours and minutes split that average, so 75 gives "1.0-15.0".
        String ans = "work-";
        String dtFirstDay;
        String dtLastDay;
        Date date = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat(("yyyy-MM-dd HH:mm:ss"), Locale.TAIWAN);
        try {
            date = df1.parse((String.valueOf(y)) + "-" + m + "-" + d + " 00:00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar t2 = Calendar.getInstance();
        t2.setTime(date);
        int day_of_week = t2.get(Calendar.DAY_OF_WEEK) - 1;
        int[] time_table = TimeStampToTime(TimeToTimeStamp(y, m, d, "0", "0", "0") - (day_of_week + 0) * 24 * 60 * 60);
        if (time_table[1] >= 10 && time_table[2] >= 10) {
            dtFirstDay = Integer.toString(time_table[0]) + "/" + Integer.toString(time_table[1]) + "/" + Integer.toString(time_table[2]);
        } else if (time_table[1] < 10 && time_table[2] >= 10) {
            dtFirstDay = Integer.toString(time_table[0]) + "/" + "0" + Integer.toString(time_table[1]) + "/" + Integer.toString(time_table[2]);
        } else if (time_table[1] >= 10 && time_table[2] < 10) {
            dtFirstDay = Integer.toString(time_table[0]) + "/" + Integer.toString(time_table[1]) + "/" + "0" + Integer.toString(time_table[2]);
        } else if (time_table[1] < 10 && time_table[2] < 10) {
            dtFirstDay = Integer.toString(time_table[0]) + "/" + "0" + Integer.toString(time_table[1]) + "/" + "0" + Integer.toString(time_table[2]);
        } else {
            dtFirstDay = "";
        }
        time_table = TimeStampToTime(TimeToTimeStamp(y, m, d, "0", "0", "0") + (6 - day_of_week) * 24 * 60 * 60);
        if (time_table[1] >= 10 && time_table[2] >= 10) {
            dtLastDay = Integer.toString(time_table[0]) + "/" + Integer.toString(time_table[1]) + "/" + Integer.toString(time_table[2]);
        } else if (time_table[1] < 10 && time_table[2] >= 10) {
            dtLastDay = Integer.toString(time_table[0]) + "/" + "0" + Integer.toString(time_table[1]) + "/" + Integer.toString(time_table[2]);
        } else if (time_table[1] >= 10 && time_table[2] < 10) {
            dtLastDay = Integer.toString(time_table[0]) + "/" + Integer.toString(time_table[1]) + "/" + "0" + Integer.toString(time_table[2]);
        } else if (time_table[1] < 10 && time_table[2] < 10) {
            dtLastDay = Integer.toString(time_table[0]) + "/" + "0" + Integer.toString(time_table[1]) + "/" + "0" + Integer.toString(time_table[2]);
        } else {
            dtLastDay = "";
        }

        String kind_0_total_by_avg = "", kind_1_total_by_avg = "", kind_23_total_by_avg = "";
        int kind_0_total_by_percent = 0;
        int kind_start = 0, kind_end = 0;
        kind_0_total_by_avg = ResultIntensity_getResultIntensityAverageByKind(u_id, dtFirstDay, dtLastDay, kind_start, kind_end);
        kind_start = 1;
        kind_end = 1;
        kind_1_total_by_avg = ResultIntensity_getResultIntensityAverageByKind(u_id, dtFirstDay, dtLastDay, kind_start, kind_end);
        kind_start = 2;
        kind_end = 3;
        kind_23_total_by_avg = ResultIntensity_getResultIntensityAverageByKind(u_id, dtFirstDay, dtLastDay, kind_start, kind_end);

        // The helper returns null only for a cursor with no rows, and that case alone gives
        // "nodata".
        if (kind_0_total_by_avg == null || kind_1_total_by_avg == null || kind_23_total_by_avg == null)
        {
            ans = "nodata";
        } else {
            double total_by_avg = 0, total_by_hours = 0, total_by_minutes = 0;
            total_by_avg = Double.valueOf(kind_0_total_by_avg) + Double.valueOf(kind_1_total_by_avg) + Double.valueOf(kind_23_total_by_avg);
            // A zero sum of averages skips the division and reports 0%.
            if (total_by_avg != 0) {
                total_by_hours = Math.floor(Double.valueOf(kind_23_total_by_avg) / 60);
                total_by_minutes = Math.floor(Double.valueOf(kind_23_total_by_avg) % 60);
                kind_0_total_by_percent = (int) (Double.valueOf(kind_23_total_by_avg) / total_by_avg * 100);
            } else kind_0_total_by_percent = 0;
            ans += kind_0_total_by_percent + "-" + total_by_hours + "-" + total_by_minutes;
        }
        return ans;
    }

    //monthly total_intensity_day + min
    public String ResultIntensity_intensityMonth(String u_id, String y, String m, String d) {
        // Gives the same report over 31 dates, from y/m/d to 30 days later, so 2015/03/01 covers
        // 2015/03/01 through 2015/03/31.
        String ans = "work-";
        String dtFirstDay = "", dtLastDay = "";
        int[] time_table = TimeStampToTime(TimeToTimeStamp(y, m, d, "0", "0", "0"));
        if (time_table[1] >= 10 && time_table[2] >= 10) {
            dtFirstDay = Integer.toString(time_table[0]) + "/" + Integer.toString(time_table[1]) + "/" + Integer.toString(time_table[2]);
        } else if (time_table[1] < 10 && time_table[2] >= 10) {
            dtFirstDay = Integer.toString(time_table[0]) + "/" + "0" + Integer.toString(time_table[1]) + "/" + Integer.toString(time_table[2]);
        } else if (time_table[1] >= 10 && time_table[2] < 10) {
            dtFirstDay = Integer.toString(time_table[0]) + "/" + Integer.toString(time_table[1]) + "/" + "0" + Integer.toString(time_table[2]);
        } else if (time_table[1] < 10 && time_table[2] < 10) {
            dtFirstDay = Integer.toString(time_table[0]) + "/" + "0" + Integer.toString(time_table[1]) + "/" + "0" + Integer.toString(time_table[2]);
        } else {
            dtFirstDay = "";
        }
        Log.d("DB", "dtFirstDay = " + dtFirstDay);
        time_table = TimeStampToTime(TimeToTimeStamp(y, m, d, "0", "0", "0") + 30 * 24 * 60 * 60);
        if (time_table[1] >= 10 && time_table[2] >= 10) {
            dtLastDay = Integer.toString(time_table[0]) + "/" + Integer.toString(time_table[1]) + "/" + Integer.toString(time_table[2]);
        } else if (time_table[1] < 10 && time_table[2] >= 10) {
            dtLastDay = Integer.toString(time_table[0]) + "/" + "0" + Integer.toString(time_table[1]) + "/" + Integer.toString(time_table[2]);
        } else if (time_table[1] >= 10 && time_table[2] < 10) {
            dtLastDay = Integer.toString(time_table[0]) + "/" + Integer.toString(time_table[1]) + "/" + "0" + Integer.toString(time_table[2]);
        } else if (time_table[1] < 10 && time_table[2] < 10) {
            dtLastDay = Integer.toString(time_table[0]) + "/" + "0" + Integer.toString(time_table[1]) + "/" + "0" + Integer.toString(time_table[2]);
        } else {
            dtLastDay = "";
        }
        Log.d("DB", "dtLastDay = " + dtLastDay);

        String kind_0_total_by_avg = "", kind_1_total_by_avg = "", kind_23_total_by_avg = "";
        int kind_23_total_by_percent = 0;
        int kind_start = 0, kind_end = 0;
        kind_0_total_by_avg = ResultIntensity_getResultIntensityAverageByKind(u_id, dtFirstDay, dtLastDay, kind_start, kind_end);
        kind_start = 1;
        kind_end = 1;
        kind_1_total_by_avg = ResultIntensity_getResultIntensityAverageByKind(u_id, dtFirstDay, dtLastDay, kind_start, kind_end);
        kind_start = 2;
        kind_end = 3;
        kind_23_total_by_avg = ResultIntensity_getResultIntensityAverageByKind(u_id, dtFirstDay, dtLastDay, kind_start, kind_end);

        if (kind_0_total_by_avg == null || kind_1_total_by_avg == null || kind_23_total_by_avg == null)
        {
            ans = "nodata";

        } else {
            double total_by_avg = 0, total_by_hours = 0, total_by_minutes = 0;
            total_by_avg = Double.valueOf(kind_0_total_by_avg) + Double.valueOf(kind_1_total_by_avg) + Double.valueOf(kind_23_total_by_avg);
            if (total_by_avg != 0) {
                total_by_hours = Math.floor(Double.valueOf(kind_23_total_by_avg) / 60);
                total_by_minutes = Math.floor(Double.valueOf(kind_23_total_by_avg) % 60);
                kind_23_total_by_percent = (int) (Double.valueOf(kind_23_total_by_avg) / total_by_avg * 100);
            } else {
                kind_23_total_by_percent = 0;
            }
            ans += kind_23_total_by_percent + "-" + total_by_hours + "-" + total_by_minutes;
        }
        return ans;
    }

    //get one user ResultIntensity total by days; kind < 0 means all kinds, -1 when there is no data
    private int ResultIntensitiy_getTotal(String u_id, String dateStart, String date, int kind)
    {
        // kind is appended as a number, so only the int parameter shapes the SQL. SUM over no rows
        // is NULL, which getString returns as null. Dates compare as text and both ends are
        // inclusive.
        int result = 0;
        String sql = "SELECT sum(total) " + " FROM resultintensity ";
        sql += " where u_id=?";
        sql += " and recorddate>=?";
        sql += " and recorddate<=?";
        if (kind >= 0)
            sql += " and kind=" + kind;
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(date)});
        if(cursor.getCount() > 0)
        {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) == null) {
                    result = -1;
                    continue;
                }
                result = Integer.valueOf(cursor.getString(0));
            }
            cursor.close();
            return result;
        }
        return -1;
    }

    //get one user ResultIntensitiy Average total by days
    private String ResultIntensity_getResultIntensityAverageByKind(String u_id, String dateStart, String dateEnd, int kind_start, int kind_end)
    {
        // Averages total over the rows with kind from kind_start to kind_end inclusive, such as 2
        // and 3 together. The kind bounds are appended as numbers, while the dates are bound and
        // compared as text with an inclusive BETWEEN. The average comes back through
        // Double.toString, e.g. "42.5".
        String result = "";
        String sql = "SELECT avg(total) as total_by_avg " + " FROM resultintensity ";
        sql += " where u_id=?";
        sql += " and recorddate between ?";
        sql += " and ?";
        sql += " and kind>=" + kind_start;
        sql += " and kind<=" + kind_end;
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd)});
        if(cursor.getCount() > 0)
        {
            while (cursor.moveToNext()) {
                result = Double.toString(cursor.getDouble(0));
            }
            cursor.close();

        }
        else
        {
            return null;
        }
        return result;
    }

    //get one user share (percent) of one intensity kind by days
    private String ResultIntensity_getAverageByKind(String u_id, String dateStart, String date, String kind)
    {
        // Returns the percent of the range's total time that belongs to one kind, using integer
        // division: 50 out of 200 gives "25". A total of 0, or -1 for no rows, gives "0", and a
        // kind with no rows counts as 0. kind must parse as an int.
        int total = ResultIntensitiy_getTotal(u_id, dateStart, date, -1);
        int totalThisKind = ResultIntensitiy_getTotal(u_id, dateStart, date, Integer.valueOf(kind));
        String result;
        if (total == -1)
            result = Integer.toString(0);
        else if (total == 0)
            result = Integer.toString(0);
        else
            result = Integer.toString(Math.max(totalThisKind, 0) * 100 / total);
        return result;
    }

    //get one user averagecalorie by days
    private String ResultCalorie_getAverageCalorie(String u_id, String dateStart,String date)
    {
        // The cast applies before the division, so the average is truncated and then
        // integer-divided by 1000: 2,345,678.9 gives "2345". "---" appears only when the cursor
        // has no rows.
        String result = "";
        String sql = "SELECT avg(total) FROM resultcalorie ";
        sql += " where u_id=?";
        sql += " and recorddate>=?";
        sql += " and recorddate<=?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(date)});
        if(cursor.getCount() > 0)
        {
            while (cursor.moveToNext()) {
                result = Integer.toString((int) cursor.getDouble(0)/1000);
            }
            cursor.close();

        }
        else
        {
            result = "---";
        }
        return result;
    }

    //get one user average step by days
    private String ResultStep_getAverageStep(String u_id, String dateStart,String date)
    {
        // Average daily steps, truncated toward zero, so 8,456.7 gives "8456".
        String result = "";
        String sql = "SELECT avg(total) FROM resultstep ";
        sql += " where u_id=?";
        sql += " and recorddate>=?";
        sql += " and recorddate<=?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(date)});
        if(cursor.getCount() > 0)
        {
            while (cursor.moveToNext()) {
                result = Integer.toString((int)cursor.getDouble(0));
            }
            cursor.close();

        }
        else
        {
            result = "---";
        }
        return result;
    }

    //get one user average distance by days
    private String ResultDistance_getAverageStep(String u_id, String dateStart,String date)
    {
        // Divides the average by 100,000, rounds to two decimals, then multiplies by 1000 and
        // truncates: 250,000 gives 2.5 and then "2500".
        String result = "";
        String sql = "SELECT avg(total) FROM resultdistance ";
        sql += " where u_id=?";
        sql += " and recorddate>=?";
        sql += " and recorddate<=?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(date)});
        if(cursor.getCount() > 0)
        {
            while (cursor.moveToNext()) {
                double g = cursor.getDouble(0)/100/1000;
                g = Math.round(g*100)/100.0;
                result =Integer.toString((int)(1000*g));
            }
            cursor.close();
        }
        else
        {
            result = "---";
        }
        return result;
    }

    /**
     * Updates the profile whose account matches and whose stored password equals
     * md5(old_password). A wrong old password matches no row and nothing changes; execSQL reports
     * no row count. The password changes only when new_password is non-empty, and simimsi only
     * when imsi is non-empty. Every other listed column is always overwritten. args is filled in
     * the same order the "?" marks are appended, which execSQL depends on.
     */
    public void UserProfile_updateUser( String account, String old_password, String new_password,
                                        String imsi, String imei, String name, String birthday,
                                        String gender, String height, String weight,
                                        String identityno, String telephoneno, String email)
    {
        String pd = md5(old_password);
        List<Object> args = new ArrayList<Object>();
        String sql = "update userprofile set ";
        sql += "name=?, ";
        args.add(String.valueOf(name));
        //有更新密碼
        if (new_password.length() > 0) {
            String new_pd = md5(new_password);
            sql += "password=?, ";
            args.add(new_pd);
        }
        sql += "birthday=?, ";
        args.add(String.valueOf(birthday));
        sql += "gender=?, ";
        args.add(String.valueOf(gender));
        sql += "height=?, ";
        args.add(String.valueOf(height));
        sql += "weight=?, ";
        args.add(String.valueOf(weight));
        sql += "identityno=?, ";
        args.add(String.valueOf(identityno));
        sql += "telephoneno=?, ";
        args.add(String.valueOf(telephoneno));
        //有更新imsi
        if (imsi.length() > 0) {
            sql += "simimsi=?, ";
            args.add(imsi);
        }
        sql += "email=? ";
        args.add(String.valueOf(email));
        sql += "WHERE account=?";
        args.add(String.valueOf(account));
        sql += " AND password=?";
        args.add(pd);
        db.execSQL(sql, args.toArray());
    }

    /**
     * Looks up the account with md5(password) and returns JSON text: status "work" plus every
     * column as a string, or status "nodate" when nothing matches. If several rows match, later
     * rows overwrite earlier values key by key.
     */
    public String UserProfile_selectUser(String account, String password)
    {
        JSONObject jsonObject = new JSONObject();
        String pd = md5(password);
        String sql = "SELECT * FROM userprofile WHERE account=?";
        sql += " AND password=?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(account), pd});
        if(cursor.getCount() > 0)
        {
            while (cursor.moveToNext()) {
                try
                {
                    jsonObject.put("status", "work");
                    for (int idx = 0; idx < cursor.getColumnCount(); idx++)
                        jsonObject.put(cursor.getColumnName(idx), cursor.getString(idx));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        else
        {
            try
            {
                jsonObject.put("status", "nodate");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            cursor.close();
        }
        return jsonObject.toString();
    }
    /**
     * Returns the lowercase hex MD5 digest of s's bytes in the platform default charset, 32
     * characters long. Each byte is masked to 0–255 and padded, so 0x0a becomes "0a". Returns ""
     * when the algorithm is unavailable. Passwords are stored and compared in this form, so
     * changing it breaks every existing login.
     */
    private static final String md5(final String s)
    {
        final String MD5 = "MD5";
        try
        {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
            {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Inserts a profile row. Text fields go through "?" placeholders, bound in the order of the
     * args array. Numeric fields (gender, height, weight, service, projectState, user_type_id,
     * login_times) are written into the SQL as integers, or -1 when empty. A non-integer value
     * throws NumberFormatException before anything is written. registerDateTime and loginTime both
     * get the current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public void UserProfile_insertUser( String account, String password, String name,
                                        String gender, String simIMSI, String mobileIMEI,
                                        String identityNO, String telephoneNO, String birthday,
                                        String email, String height, String weight,
                                        String authority, String service, String projectState,
                                        String sensorno, String user_type_id, String status,
                                        String last_login_ip, String login_times)
    {
        String pd = md5(password);
        String sql = "";
        Date date = Calendar.getInstance().getTime() ;
        SimpleDateFormat df1 = new SimpleDateFormat(("yyyy-MM-dd HH:mm:ss"), Locale.TAIWAN);
        String dateTime = df1.format(date);

        sql += "INSERT INTO userprofile (account, password, name, ";
        sql += "gender, simIMSI, mobileIMEI, ";
        sql += "identityNO, telephoneNO, birthday, ";
        sql += "email, height, weight, ";
        sql += "authority, registerDateTime, service, ";
        sql += "projectState, sensor_no, loginTime,";
        sql += "user_type_id, status, last_login_ip, login_times) ";
        sql += "VALUES (";
        sql += "?, ";
        sql += "?, ";
        sql += "?, ";
        // The ternary is evaluated as a whole before +=, so an empty gender appends "-1, ".
        sql += (gender.length()>0)?Integer.valueOf(gender) + ", ":-1 + ", ";
        sql += "?, ";
        sql += "?, ";
        sql += "?, ";
        sql += "?, ";
        sql += "?, ";
        sql += "?, ";
        sql += (height.length()>0)?Integer.valueOf(height) + ", ":-1 + ", ";
        sql += (weight.length()>0)?Integer.valueOf(weight) + ", ":-1 + ", ";
        sql += "?, ";
        sql += "?, ";
        sql += (service.length()>0)?Integer.valueOf(service) + ", ":-1 + ", ";
        sql += (projectState.length()>0)?Integer.valueOf(projectState) + ", ":-1 + ", ";
        sql += "?, ";
        sql += "?, ";
        sql += (user_type_id.length()>0)?Integer.valueOf(user_type_id) + ", ":-1 + ", ";
        sql += "?, ";
        sql += "?, ";
        sql += (login_times.length()>0)?Integer.valueOf(login_times):-1;
        sql += ")";
        // string values in the order of the placeholders above
        Object[] args = new Object[] {
                String.valueOf(account), pd, String.valueOf(name),
                String.valueOf(simIMSI), String.valueOf(mobileIMEI), String.valueOf(identityNO),
                String.valueOf(telephoneNO), String.valueOf(birthday), String.valueOf(email),
                String.valueOf(authority), dateTime,
                String.valueOf(sensorno), dateTime,
                String.valueOf(status), String.valueOf(last_login_ip)
        };
        Log.d("DB","sql = "+sql);
        db.execSQL(sql, args);
    }



    /**
     * Returns the sleep rows whose sleeptime lies between the two epoch-second bounds, longest
     * first by wakeuptime − sleeptime. Each row becomes nine ints: indexes 2 to 8 hold ordernum,
     * score, onbedtime, sleeptime, wakeuptime, offbedtime and sleeptotaltime, while indexes 0 and
     * 1 (u_id and recorddate) stay 0. Returns null when nothing matches, and callers test for that
     * before reading row 0.
     */
    private int[][] ResultSleepMng_SleepSel(String u_id, String dateStart, String dateEnd)
    {
    	String sql= "select  a.u_id, a.recorddate, a.ordernum, a.score, a.onbedtime, a.sleeptime, a.wakeuptime, a.offbedtime, a.sleeptotaltime from resultsleepmng as a ";
		sql+=" where u_id=?";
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
    				result[nTmpCount][2] = Integer.valueOf(cursor.getString(2));
    				result[nTmpCount][3]= Integer.valueOf(cursor.getString(3));
    				result[nTmpCount][4]= Integer.valueOf(cursor.getString(4));
    				result[nTmpCount][5]= Integer.valueOf(cursor.getString(5));
    				result[nTmpCount][6]= Integer.valueOf(cursor.getString(6));
    				result[nTmpCount][7]= Integer.valueOf(cursor.getString(7));
    				result[nTmpCount][8]= Integer.valueOf(cursor.getString(8));
    				nTmpCount++;
    			}
			}
    	cursor.close();
    	return result;
    }
    
    /**
     * Returns averages over resultsleepeffi for the text date range: index 0 is score, 1 sleep
     * latency, 2 wake-up delay, 3 wake-up times and 4 sleep efficiency.
     */
    private int[] ResultSleepEffi_fetchAvg(String u_id, String dateStart, String dateEnd){
    	int[] result = new int[5];
    	String sql= "SELECT round(avg(score),0) as score, round(avg(sleeplatency),0) as sleeplatency, round(avg(wakeupdelay),0) as wakeupdelay, round(avg(wakeuptimes),0) as  wakeuptimes, round(avg(sleepefficiency),0) as sleepefficiency FROM resultsleepeffi";
		sql+=" where u_id=?";
        sql+=" and recorddate>=?";
        sql+=" and recorddate<=?";
        Log.d("DB", "sql = " + sql);
    	Cursor cursor = db.rawQuery(sql, new String[]{u_id, dateStart, dateEnd});
    	// An aggregate query with no GROUP BY yields exactly one row, so this loop runs once. With
    	// no rows in the range every average is null, and so is the result.
    	while(cursor.moveToNext()) 
		{
    		if(cursor.getString(0) == null) { cursor.close(); return null; }
    		result[0] = Integer.valueOf(cursor.getString(0));
			result[1] = Integer.valueOf(cursor.getString(1));
			result[2] = Integer.valueOf(cursor.getString(2));
			result[3]= Integer.valueOf(cursor.getString(3));
			result[4]= Integer.valueOf(cursor.getString(4));
		}
    	cursor.close();
    	return result;
    }
    
    /**
     * Averages sleeptotaltime over the recorddate range and truncates it to int; returns 0 when
     * the cursor has no rows.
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
    	cursor.close();
    	Log.d("DB", "a = " + a);
    	return a;
    }
    
    /**
     * Returns the sleep records whose sleeptime falls in the epoch-second window, newest ordernum
     * first, as resultsleepmng objects built from the nine selected columns in order. Returns
     * null, not an empty list, when none match, and sleepSelectByDay tests for that.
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

		}
		cursor.close();

		return result;
    }
    
  /**
   * Returns efficiency rows for a text date range, limited to ordernum k when k is above 0; k of 0
   * returns all of them. Each row becomes eight ints, with indexes 2 to 7 copied from the same
   * positions of SELECT *, so they follow the table's column order; indexes 0 and 1 stay 0.
   * Returns null when nothing matches.
   */
  private int[][] ResultSleepEffi_fetchAll(String u_id, String dateStart, String dateEnd, int k)
  {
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
			}
  	cursor.close();
  	return result;
  }
	/**
	 * Totals intensity kinds 0 to 3 for one day as "work-k0-k1-k2-k3", or returns "nodata" if any
	 * kind has no rows. The date is joined from the parts as given, without padding, so it matches
	 * only when the caller passes the parts in the stored form.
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
	
	/**
	 * Works like intensity but appends kinds 4 and 5. Those two may be missing and then print 0,
	 * while kinds 0 to 3 must all exist.
	 */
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
	 * Gives a one-day activity summary: "work-<avg calories>-<avg steps>-<avg distance>-<kind
	 * letter>", or "nodata" unless both calories and steps have rows. With oneDay at 0, dateStart
	 * is the padded form of the day itself. The letter names the kind with the largest share: s
	 * for 0, l for 1, m for 2 and v for 3. The comparisons are strict, so ties keep the earlier
	 * kind, and shares of 40, 40, 15 and 5 give "s".
	 */
	public String activity(String str_func, String u_id, String y, String m, String d)
	{
		String ans = "work-";
		
		String date = y+"/"+m+"/"+d;
		String activity_kind = "s";
		int nMax = 0;
		String dateStart = "";
		long oneDay = 0;
		int[] tmp = TimeStampToTime(TimeToTimeStamp(y, m, d, "0", "0", "0") - oneDay);
		if((tmp[1]>=10) && (tmp[2]>=10))
			dateStart = Integer.toString(tmp[0])+"/"+Integer.toString(tmp[1])+"/"+Integer.toString(tmp[2]);
		else if((tmp[1]<10) && (tmp[2]>=10)) 
			dateStart = Integer.toString(tmp[0])+"/"+"0"+Integer.toString(tmp[1])+"/"+Integer.toString(tmp[2]);
		else if((tmp[1]>=10) && (tmp[2]<10))
			dateStart = Integer.toString(tmp[0])+"/"+Integer.toString(tmp[1])+"/"+"0"+Integer.toString(tmp[2]);
		else if((tmp[1]<10) && (tmp[2]<10))
			dateStart = Integer.toString(tmp[0])+"/"+"0"+Integer.toString(tmp[1])+"/"+"0"+Integer.toString(tmp[2]);
		// The counts and averages use dateStart through date, where date is y/m/d without padding;
		// the intensity shares below use dateStart for both ends.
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
	
	/**
	 * Gives the same summary over seven dates: dateStart is six days before y/m/d, so 2015/03/08
	 * covers 2015/03/02 to 2015/03/08. Every average and share uses that range.
	 */
	public String activityAvgWeek(String str_func, String u_id,
			String y, String m, String d) 
	{
		String ans = "work-";
		
		String date = y+"/"+m+"/"+d;
		String activity_kind = "s";
		int nMax = 0;
		String dateStart = "";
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
	
	/**
	 * Gives the same summary over thirty dates: dateStart is 29 days before y/m/d, so 2015/03/30
	 * starts at 2015/03/01.
	 */
	public String activityAvgMonth(String str_func, String u_id,
			String y, String m, String d) 
	{
		String ans = "work-";
		
		String date = y+"/"+m+"/"+d;
		String activity_kind = "s";
		int nMax = 0;
		String dateStart = "";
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



    /* 透過日期直接讀取該天每小時活動量 */
    public String activityHistogramByDay(String func, String u_id, String y, String m, String d) {
        // Returns a per-day histogram for func "calorie", "step" or "distance" from the table
        // "result" + func, or per-kind intensity totals for "intensity". Any other func returns
        // just "work-". The table name is built from func, but only those four values reach a
        // query. The date is y/m/d without padding.
        String ans = "work" + "-";
        String tablename = "result" + func;

        String sql = "select * from " + tablename + " where u_id=?" + " and recorddate=?";
        String[] args = new String[]{u_id, y + "/" + m + "/" + d};
        if (func.equals("calorie")) {
            Cursor cursor = db.rawQuery(sql, args);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Columns 2 to 25 are summed in adjacent pairs into twelve values. For
                    // calories each pair is integer-divided by 1000 before Math.floor, so 1500 +
                    // 800 prints 2.
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(2)) + Integer.valueOf(cursor.getString(3))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(4)) + Integer.valueOf(cursor.getString(5))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(6)) + Integer.valueOf(cursor.getString(7))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(8)) + Integer.valueOf(cursor.getString(9))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(10)) + Integer.valueOf(cursor.getString(11))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(12)) + Integer.valueOf(cursor.getString(13))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(14)) + Integer.valueOf(cursor.getString(15))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(16)) + Integer.valueOf(cursor.getString(17))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(18)) + Integer.valueOf(cursor.getString(19))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(20)) + Integer.valueOf(cursor.getString(21))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(22)) + Integer.valueOf(cursor.getString(23))) / 1000) + "-";
                    ans += (int) Math.floor((Integer.valueOf(cursor.getString(24)) + Integer.valueOf(cursor.getString(25))) / 1000);
                }
            } else {
                ans = "nodata";
            }
            cursor.close();
        } else if (func.equals("step") || func.equals("distance")) {
            Cursor cursor = db.rawQuery(sql, args);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // The right side of += is evaluated first, so the two Integers are added
                    // before "-" is appended: 120 and 80 print "200-".
                    ans += Integer.valueOf(cursor.getString(2)) + Integer.valueOf(cursor.getString(3)) + "-";
                    ans += Integer.valueOf(cursor.getString(4)) + Integer.valueOf(cursor.getString(5)) + "-";
                    ans += Integer.valueOf(cursor.getString(6)) + Integer.valueOf(cursor.getString(7)) + "-";
                    ans += Integer.valueOf(cursor.getString(8)) + Integer.valueOf(cursor.getString(9)) + "-";
                    ans += Integer.valueOf(cursor.getString(10)) + Integer.valueOf(cursor.getString(11)) + "-";
                    ans += Integer.valueOf(cursor.getString(12)) + Integer.valueOf(cursor.getString(13)) + "-";
                    ans += Integer.valueOf(cursor.getString(14)) + Integer.valueOf(cursor.getString(15)) + "-";
                    ans += Integer.valueOf(cursor.getString(16)) + Integer.valueOf(cursor.getString(17)) + "-";
                    ans += Integer.valueOf(cursor.getString(18)) + Integer.valueOf(cursor.getString(19)) + "-";
                    ans += Integer.valueOf(cursor.getString(20)) + Integer.valueOf(cursor.getString(21)) + "-";
                    ans += Integer.valueOf(cursor.getString(22)) + Integer.valueOf(cursor.getString(23)) + "-";
                    ans += Integer.valueOf(cursor.getString(24)) + Integer.valueOf(cursor.getString(25));
                }
            } else {
                ans = "nodata";
            }
            cursor.close();
        } else if (func.equals("intensity")) {
            // Runs four separate sums, one per kind from 0 to 3, appended as "k0-k1-k2-k3". The
            // first kind whose sum is null (no rows) returns "nodata" at once.
            sql = "SELECT sum(total) FROM resultintensity WHERE U_ID=?" + " AND recorddate=?";
            String sql_lv0 = sql + " and kind=0";
            String sql_lv1 = sql + " and kind=1";
            String sql_lv2 = sql + " and kind=2";
            String sql_lv3 = sql + " and kind=3";
            Cursor cursor0 = db.rawQuery(sql_lv0, args);
            if (cursor0.getCount() > 0) {
                while (cursor0.moveToNext()) {
                    String total0 = cursor0.getString(0);
                    if (total0 == null) {
                        cursor0.close();
                        return "nodata";
                    }
                    ans += total0 + "-";
                }
                cursor0.close();
                Cursor cursor1 = db.rawQuery(sql_lv1, args);
                if (cursor1.getCount() > 0) {
                    while (cursor1.moveToNext()) {
                        String total1 = cursor1.getString(0);
                        if (total1 == null) {
                            cursor1.close();
                            return "nodata";
                        }
                        ans += total1 + "-";
                    }
                    cursor1.close();
                    Cursor cursor2 = db.rawQuery(sql_lv2, args);
                    if (cursor2.getCount() > 0) {
                        while (cursor2.moveToNext()) {
                            String total2 = cursor2.getString(0);
                            if (total2 == null) {
                                cursor2.close();
                                return "nodata";
                            }
                            ans += total2 + "-";
                        }
                        cursor2.close();
                        Cursor cursor3 = db.rawQuery(sql_lv3, args);
                        if (cursor3.getCount() > 0) {
                            while (cursor3.moveToNext()) {
                                String total3 = cursor3.getString(0);
                                if (total3 == null) {
                                    cursor3.close();
                                    return "nodata";
                                }
                                ans += total3;
                            }
                            cursor3.close();
                        } else {
                            return "nodata";
                        }
                    } else {
                        return "nodata";
                    }
                } else {
                    return "nodata";
                }
            } else {
                ans = "nodata";
            }
        }

        return ans;
    }

    /* 透過日期直接讀取該天睡眠資料 */
    public String sleepSelectByDay(String func, String u_id, String y, String m, String d) {
        // Returns JSON text for the sleep records whose sleeptime lies from noon before to noon
        // after midnight of y/m/d. The outer object maps "0", "1", ... to one object per record,
        // in descending ordernum. With no record it holds only "0" with status "nodate". func
        // "mng" gives the four times and totals, "effi" the efficiency scores and "total" a short
        // summary; any other func gives "{}".
        JSONObject jsonObject2 = new JSONObject();
        String dateStart = "",dateEnd = "";

        Date date11 = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        try {
            date11 = df1.parse(y + "-"+m+"-"+d+" 00:00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }

        dateStart += Long.toString(date11.getTime() / 1000 - (12*60*60));
        dateEnd += Long.toString(date11.getTime() / 1000 + (12*60*60));

        if(func.equals("mng")){
            ArrayList<resultsleepmng> multi_sleep_info_list = ResultSleepMng_getResultSleepMngInfoListForMultiSleep(u_id,dateStart,dateEnd);
            if(multi_sleep_info_list==null){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", "nodate");
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject2.put(Integer.toString(0), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else{
                for (int i = 0; i < multi_sleep_info_list.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    int onbedtime = multi_sleep_info_list.get(i).onbedtime;            //上床時間
                    int sleeptime = multi_sleep_info_list.get(i).sleeptime;            //入睡時間
                    int wakeuptime = multi_sleep_info_list.get(i).wakeuptime;          //起床時間
                    int offbedtime = multi_sleep_info_list.get(i).offbedtime;          //離床時間
                    int sleeptotaltime = multi_sleep_info_list.get(i).sleeptotaltime;  //總睡眠時間

                    Date time1 = new Date((long)onbedtime*1000);
                    Calendar t1 = Calendar.getInstance();
                    t1.setTime(time1);
                    // Times are written as "y-M-d H:m:s" without zero padding, e.g. "2015-3-7
                    // 23:5:0".
                    String onbed = t1.get(Calendar.YEAR)+"-"+Integer.toString(t1.get(Calendar.MONTH)+1)+"-"+t1.get(Calendar.DATE)+" "+t1.get(Calendar.HOUR_OF_DAY)+":"+t1.get(Calendar.MINUTE)+":"+t1.get(Calendar.SECOND);

                    Date time2 = new Date((long)sleeptime*1000);
                    Calendar t2 = Calendar.getInstance();
                    t2.setTime(time2);
                    String sleept = t2.get(Calendar.YEAR)+"-"+Integer.toString(t2.get(Calendar.MONTH)+1)+"-"+t2.get(Calendar.DATE)+" "+t2.get(Calendar.HOUR_OF_DAY)+":"+t2.get(Calendar.MINUTE)+":"+t2.get(Calendar.SECOND);

                    Date time3 = new Date((long)wakeuptime*1000);
                    Calendar t3 = Calendar.getInstance();
                    t3.setTime(time3);
                    String wakeupt = t3.get(Calendar.YEAR)+"-"+Integer.toString(t3.get(Calendar.MONTH)+1)+"-"+t3.get(Calendar.DATE)+" "+t3.get(Calendar.HOUR_OF_DAY)+":"+t3.get(Calendar.MINUTE)+":"+t3.get(Calendar.SECOND);

                    Date time4 = new Date((long)offbedtime*1000);
                    Calendar t4 = Calendar.getInstance();
                    t4.setTime(time4);
                    String offbed = t4.get(Calendar.YEAR)+"-"+Integer.toString(t4.get(Calendar.MONTH)+1)+"-"+t4.get(Calendar.DATE)+" "+t4.get(Calendar.HOUR_OF_DAY)+":"+t4.get(Calendar.MINUTE)+":"+t4.get(Calendar.SECOND);

                    try {
                        jsonObject.put("sleeptotaltime",sleeptotaltime);
                        jsonObject.put("offbedtime",offbed);
                        jsonObject.put("wakeuptime",wakeupt);
                        jsonObject.put("sleeptime",sleept);
                        jsonObject.put("onbedtime",onbed);
                        jsonObject.put("score", multi_sleep_info_list.get(i).score);
                        jsonObject.put("ordernum", multi_sleep_info_list.get(i).ordernum);
                        jsonObject.put("recordDate", multi_sleep_info_list.get(i).recorddate.replace("/","-"));
                        jsonObject.put("u_id", multi_sleep_info_list.get(i).u_id);
                        jsonObject.put("status","work");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        jsonObject2.put(Integer.toString(i), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if(func.equals("effi")){
            ArrayList<resultsleepmng> multi_sleep_info_list = ResultSleepMng_getResultSleepMngInfoListForMultiSleep(u_id,dateStart,dateEnd);
            if(multi_sleep_info_list == null){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", "nodate");
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject2.put(Integer.toString(0), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else{
                for (int i = 0; i < multi_sleep_info_list.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    // recorddate is passed with "/" separators together with the ordernum, so each
                    // sleep record finds its own efficiency row; only row 0 of that result is
                    // read.
                    int[][] result_effi_info = ResultSleepEffi_fetchAll(u_id,multi_sleep_info_list.get(i).recorddate.replace("-","/"),multi_sleep_info_list.get(i).recorddate.replace("-","/"),multi_sleep_info_list.get(i).ordernum);
                    try {
                        jsonObject.put("status","work");
                        jsonObject.put("ordernum",multi_sleep_info_list.get(i).ordernum);
                        if(result_effi_info==null){
                            jsonObject.put("score","null");
                            jsonObject.put("sleeplatency","null");
                            jsonObject.put("wakeupdelay","null");
                            jsonObject.put("sleepefficiency_msg","\ufffdC");
                            jsonObject.put("sleepefficiency","null");
                        }
                        else{
                            jsonObject.put("score",result_effi_info[0][3]);
                            jsonObject.put("sleeplatency",result_effi_info[0][4]);
                            jsonObject.put("wakeupdelay",result_effi_info[0][5]);
                            // The message is one of three fixed texts, chosen by column 6 of the
                            // efficiency row: below 30, from 30 to 60, or above 60.
                            if(Integer.valueOf(result_effi_info[0][6])<30){
                                jsonObject.put("sleepefficiency_msg","\ufffdC");
                            }
                            else if(Integer.valueOf(result_effi_info[0][6])>=30&&Integer.valueOf(result_effi_info[0][6])<=60 ){
                                jsonObject.put("sleepefficiency_msg","\ufffd\ufffd");
                            }
                            else {
                                jsonObject.put("sleepefficiency_msg","\ufffd\ufffd");
                            }
                            jsonObject.put("sleepefficiency",result_effi_info[0][7]);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject2.put(Integer.toString(i), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if(func.equals("total")){
            ArrayList<resultsleepmng> multi_sleep_info_list = ResultSleepMng_getResultSleepMngInfoListForMultiSleep(u_id,dateStart,dateEnd);
            if(multi_sleep_info_list==null){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", "nodate");
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject2.put(Integer.toString(0), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else{
                for (int i = 0; i < multi_sleep_info_list.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    int onbedtime = multi_sleep_info_list.get(i).onbedtime;            //上床時間
                    Date time1 = new Date((long)onbedtime*1000);
                    Calendar t1 = Calendar.getInstance();
                    t1.setTime(time1);
                    int[][] result_effi_info = ResultSleepEffi_fetchAll(u_id,multi_sleep_info_list.get(i).recorddate.replace("-","/"),multi_sleep_info_list.get(i).recorddate.replace("-","/"),multi_sleep_info_list.get(i).ordernum);

                    try {
                        jsonObject.put("status","work");
                        jsonObject.put("ordernum",multi_sleep_info_list.get(i).ordernum);
                        jsonObject.put("sleeptime",t1.get(Calendar.YEAR)+"-"+Integer.toString(t1.get(Calendar.MONTH)+1)+"-"+t1.get(Calendar.DATE));
                        jsonObject.put("onbedtime",t1.get(Calendar.HOUR_OF_DAY)+":"+t1.get(Calendar.MINUTE));
                        // Total sleep is written as "h:m" without padding, so 450 gives "7:30";
                        // changetimes and pose are fixed values.
                        jsonObject.put("sleeptotaltime",(int)Math.floor((multi_sleep_info_list.get(i).sleeptotaltime)/60.0)+":"+(int)Math.floor((multi_sleep_info_list.get(i).sleeptotaltime)%60.0));
                        if(result_effi_info==null){
                            jsonObject.put("sleeplatency","null");
                            jsonObject.put("sleepefficiency","null");
                        }
                        else{
                            jsonObject.put("sleeplatency",result_effi_info[0][4]);
                            jsonObject.put("sleepefficiency",result_effi_info[0][7]);
                        }
                        jsonObject.put("changetimes",0);
                        jsonObject.put("pose","s");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject2.put(Integer.toString(i), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonObject2.toString();
    }


    // Builds sleep summary strings for a user.
    // It formats averages for the "effi", "mng" and "total" queries over a week or a month.

    public String sleepSelectAvgWeek (String func, String u_id, String y, String m, String d){
        // For func "effi", the seven dates ending on y/m/d give averaged efficiency fields. For
        // "mng", the longest sleep starting between noon of y/m/d and noon the next day is
        // reported. For "total", the result is average bedtime, average total sleep, average
        // latency and efficiency. Any other func returns "work-" alone.
        String ans = "work-";
        //weekly
        if(func.equals("effi")){
            String dateEncSel = y+"/"+m+"/"+d;
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            // dateStartSel is six days back and padded, while dateEncSel is the unpadded y/m/d, so
            // the range spans seven dates.
            int dateEndCacuInt[] = TimeStampToTime((dateEndCacu-3600*24*6));
            String dateStartSel = "";
            if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }

            int[] dataWeekEff = ResultSleepEffi_fetchAvg(u_id,dateStartSel,dateEncSel);
            if(dataWeekEff == null){
                ans = "nodata";
                return ans;
            }
            else{
                ans += Integer.toString(dataWeekEff[0])+"-"+Integer.toString(dataWeekEff[1])+"-"+Integer.toString(dataWeekEff[2])+"-"+Integer.toString(dataWeekEff[3])+"-"+Integer.toString(dataWeekEff[4]);
                return ans;
            }
            

            
        }
        else if(func.equals("mng")){
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            // This window starts at noon of the given day, unlike the noon-before window used in
            // sleepBank and sleepSelectByDay.
            String dateStartSel = Long.toString(dateEndCacu+12*3600);
            dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            String dateEndSel = Long.toString(dateEndCacu+36*3600);

            //compute
            int[][] dataDate = ResultSleepMng_SleepSel(u_id, dateStartSel, dateEndSel);
            if(dataDate == null){
                ans = "nodata";
                return ans;
            }
            else{
                // Writes the score, then onbedtime, sleeptime, wakeuptime and offbedtime each as
                // "y-M-d-H-m", then sleeptotaltime, all taken from the longest sleep.
                ans+=dataDate[0][3]+"-";
                int[] timeGet = TimeStampToTime(dataDate[0][4]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][5]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][6]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][7]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                ans += dataDate[0][8];
                return ans;
            }
            
        }
        else if(func.equals("total")){
            //compute total
            String dateEncSel = y+"/"+m+"/"+d;
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            int dateEndCacuInt[] = TimeStampToTime((dateEndCacu-3600*24*6));
            String dateStartSel = "";
            if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            int[][] checkWeekEff = ResultSleepEffi_fetchAll(u_id,dateStartSel,dateEncSel,0);
            
            if(checkWeekEff!=null){
                int nowdate = 0;
                int secondDateC = 0;
                // For each of the past seven days, the window runs from noon of day i to noon the
                // next day. The longest row's onbedtime is stored as an offset from day i's
                // midnight. Bedtimes of 23:00 and 23:30 give offsets 82,800 and 84,600, averaging
                // 83,700, which prints as 23 and 15.
                for(int i=1; i<8; i++){
                    long dateC = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateC = dateC-(3600*24*i);
                    long dateCStart = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateCStart = (dateCStart+12*3600)-(3600*24*i);
                    long dateCEnd = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateCEnd = (dateCEnd+12*3600*3)-(3600*24*i);
                    
                    int[][] dataDateC = ResultSleepMng_SleepSel(u_id, Long.toString(dateCStart), Long.toString(dateCEnd));
                    if(dataDateC!=null){
                        nowdate+=1;
                        secondDateC += dataDateC[0][4]-(int)dateC;
                    }
                }
                // With no night found, the divisor becomes 1 and the average stays 0, which prints
                // as midnight of the given day.
                if(nowdate ==0){
                    nowdate+=1;
                }
                secondDateC = (int)Math.floor(secondDateC/nowdate);

                int hourS = TimeStampToTime(secondDateC+(int)TimeToTimeStamp(y,m,d,"0","0","0"))[3];
                int minS = TimeStampToTime(secondDateC+(int)TimeToTimeStamp(y,m,d,"0","0","0"))[4]; 
                ans = ans + hourS+"-"+minS+"-";

                // Appends the average total sleep in hours and minutes, then the average sleep
                // latency and efficiency (indexes 1 and 4), and ends the string with the fixed
                // "0-r".
                int avgPeriod = ResultSleepMng_fetchAvg(u_id,dateStartSel,dateEncSel);
                int aHour = (int)Math.floor(avgPeriod/60);
                int aMin = (int)Math.floor(avgPeriod%60);
                ans = ans + aHour+"-"+aMin+"-";

                int[] resultEW = ResultSleepEffi_fetchAvg(u_id,dateStartSel,dateEncSel);
                ans =  ans + resultEW[1] + "-" + resultEW[4] + "-";

                ans = ans + "0-r";

                return ans;
                
            }
            else{
                ans = "nodata";
                return ans;
            }

            
        }
        else{
            return ans;
        }
      
    }

    /**
     * Gives the same three reports over thirty dates: efficiency and totals start 29 days back,
     * and the bedtime average scans the past 30 nights. "mng" is identical to the weekly version.
     */
    public String sleepSelectAvgMonth(String func, String u_id, String y, String m, String d){
        String ans = "work-";
        if(func.equals("effi")){
            String dateEncSel = y+"/"+m+"/"+d;
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            int dateEndCacuInt[] = TimeStampToTime((dateEndCacu-3600*24*29));
            String dateStartSel = "";
            if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }

            int[] dataMonthEff = ResultSleepEffi_fetchAvg(u_id,dateStartSel,dateEncSel);
            if(dataMonthEff == null){
                ans = "nodata";
                return ans;
            }
            else{
                ans += Integer.toString(dataMonthEff[0])+"-"+Integer.toString(dataMonthEff[1])+"-"+Integer.toString(dataMonthEff[2])+"-"+Integer.toString(dataMonthEff[3])+"-"+Integer.toString(dataMonthEff[4]);
                return ans;
            }

        }
        else if(func.equals("mng")){
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            String dateStartSel = Long.toString(dateEndCacu+12*3600);
            dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            String dateEndSel = Long.toString(dateEndCacu+36*3600);

            //compute
            int[][] dataDate = ResultSleepMng_SleepSel(u_id, dateStartSel, dateEndSel);
            if(dataDate == null){
                ans = "nodata";
                return ans;
            }
            else{
                ans+=dataDate[0][3]+"-";
                int[] timeGet = TimeStampToTime(dataDate[0][4]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][5]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][6]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][7]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                ans += dataDate[0][8];
                return ans;
            }
        }
        else if(func.equals("total")){
            String dateEncSel = y+"/"+m+"/"+d;
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            int dateEndCacuInt[] = TimeStampToTime((dateEndCacu-3600*24*29));
            String dateStartSel = "";
            if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            int[][] checkWeekEff = ResultSleepEffi_fetchAll(u_id,dateStartSel,dateEncSel,0);
            if(checkWeekEff!=null){

                int nowdate = 0;
                int secondDateC = 0;
                // Covers thirty nights, i = 1 to 30, each a noon-to-noon window starting on day i
                // before y/m/d.
                for(int i=1; i<31; i++){
                    long dateC = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateC = dateC-(3600*24*i);
                    long dateCStart = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateCStart = (dateCStart+12*3600)-(3600*24*i);
                    long dateCEnd = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateCEnd = (dateCEnd+12*3600*3)-(3600*24*i);

                    int[][] dataDateC = ResultSleepMng_SleepSel(u_id, Long.toString(dateCStart), Long.toString(dateCEnd));
                    if(dataDateC!=null){
                        nowdate+=1;
                        secondDateC+=dataDateC[0][4]-(int)dateC;
                    }
                }
                if(nowdate == 0){
                    nowdate+=1;
                }
                secondDateC = (int)(Math.floor(secondDateC/nowdate));
                int hourS = TimeStampToTime(secondDateC+(int)(TimeToTimeStamp(y,m,d,"0","0","0")))[3];
                int minS = TimeStampToTime(secondDateC+(int)(TimeToTimeStamp(y,m,d,"0","0","0")))[4]; 
                ans = ans+ Integer.toString(hourS)+"-"+ Integer.toString(minS) + "-";

                int avgPeriod = ResultSleepMng_fetchAvg(u_id,dateStartSel,dateEncSel);
                int aHour = (int)Math.floor(avgPeriod/60);
                int aMin = (int)Math.floor(avgPeriod%60);
                ans = ans + aHour+"-"+aMin+"-";

                int[] resultEM = ResultSleepEffi_fetchAvg(u_id,dateStartSel,dateEncSel);
                ans =  ans + resultEM[1] + "-" + resultEM[4] + "-";

                ans = ans + "0-r";

                return ans;

            }
            else{
                ans = "nodata";
                return ans;
            }

        }
        else{
            return ans;
        }
    }

    

    
}
