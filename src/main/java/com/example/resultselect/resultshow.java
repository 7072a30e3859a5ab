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

public class resultshow {
	private static final String DB = "DB";
	private static final int lossweight = Math.round(256.66666f);
	
	private SQLiteDatabase db;
	public resultshow(SQLiteDatabase database){
		db = database;
	}

	/**
	 * Returns seconds, not milliseconds. If parsing fails, date keeps its initial value, so the
	 * current time is returned.
	 */
	private long TimeToTimeStamp(String Year,String Month,String Day,String Hour,String Minute,String Second){
		Date date = new Date(); 
		SimpleDateFormat sdf = null; 
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN); 
		try {
			date = sdf.parse(Year+"-"+ Month +"-"+ Day+" "+ Hour + ":"+Minute+":"+Second); 
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return date.getTime()/1000;

	}
	private int[] TimeStampToTime(long timestamp){
    	// Multiplying by 1000L keeps the arithmetic in long, so large second counts do not
    	// overflow int.
    	Date date = new Date(timestamp*1000L); 
		int[] Date = new int[6];
    	Calendar cal = Calendar.getInstance();  
		cal.setTime(date);  
		Date[0] = cal.get(Calendar.YEAR);
		// Calendar months are 0-based, so +1 gives 1 to 12.
		Date[1] = cal.get(Calendar.MONTH)+1;
		Date[2] = cal.get(Calendar.DAY_OF_MONTH);
		Date[3] = cal.get(Calendar.HOUR_OF_DAY);
		Date[4] = cal.get(Calendar.MINUTE);
		Date[5] = cal.get(Calendar.SECOND);
		return Date;
	}
	/**
	 * Builds zero-padded year/MM/dd; month 3 and day 7 give ".../03/07".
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
		
		// Appends the zero-padded hour, e.g. hour 5 adds "-05".
		if (time[3] >= 10)
			date = date + "-" + Integer.toString(time[3]);
		else if (time[3] < 10)
			date = date + "-" + "0" + Integer.toString(time[3]);
			
		return date;
	}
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
			
		// Appends the zero-padded minute, e.g. minute 4 adds ":04".
		if (time[4] >= 10)
			date = date + ":" + Integer.toString(time[4]);
		else if (time[4] < 10)
			date = date + ":" + "0" + Integer.toString(time[4]);
		
		return date;
	}
	/**
	 * month and day must be unpadded digits: "03" is below 10 and would become "003". Non-numeric
	 * input throws NumberFormatException. year is used as given.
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

	private String getDateString(String Date){
		String ans = "";
		// Needs at least three slash-separated parts; "a/b/c" gives "b/c" and fewer parts throw.
		String[] date = Date.split("/");
		ans = date[1] + "/" + date[2];
		return ans;
	}
	private String getDateString2(String Date){
		String ans = "";
		String[] date = Date.split("/");
		
		if(Integer.valueOf(date[0]) < 10 && Integer.valueOf(date[1]) < 10){
			ans = date[0] + "/0" + date[1] + "/0" + date[2];
		}
		else if(Integer.valueOf(date[0]) < 10 && Integer.valueOf(date[1]) >= 10){
			ans = date[0] + "/0" + date[1] + "/" + date[2];			
		}
		else if(Integer.valueOf(date[0]) >= 10 && Integer.valueOf(date[1]) < 10){
			ans = date[0] + "/" + date[1] + "/0" + date[2];
		}
		else if(Integer.valueOf(date[0]) >= 10 && Integer.valueOf(date[1]) >= 10){
			ans = date[0] + "/" + date[1] + "/" + date[2];			
		}
		return ans;
	}
	private int getDayOfMonth(String year, String month)
	{
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.valueOf(year));
        // Input month is 1-based and is converted to Calendar's 0-based month.
        calendar.set(Calendar.MONTH, Integer.valueOf(month)-1);
        int totalDayInThisMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//因為是相較於前面的year和month所計算出來的
        return totalDayInThisMonth;
	}
    /**
     * where and order are spliced into the SQL as given, so every ? in where needs a matching
     * entry in whereArgs. Null omits the clause.
     */
    private ArrayList<Map<String, String>> Weight_fetchAll(String where,String order) {
        return Weight_fetchAll(where, new String[]{}, order);
    }
    private ArrayList<Map<String, String>> Weight_fetchAll(String where,String[] whereArgs,String order) {

        String sql = "SELECT * FROM loseweigt ";
        //where
        if(where != null)
            sql += " where " + where;

        if(order != null)
            sql += " order by " + order;

        Cursor result = db.rawQuery(sql,whereArgs);

        // An empty result gives an empty list, never null.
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
     * The date match is exact string equality, so callers must pass the same format that was
     * stored.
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
    private ArrayList<Map<String, String>> Userprofile_fetchAll(String where,String order) {
        return Userprofile_fetchAll(where, new String[]{}, order);
    }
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
     * Returns only the newest row. Ordering the date strings works chronologically because they
     * are zero-padded yyyy/MM/dd, so changing that format breaks this.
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
		CharSequence nowdate = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date().getTime());
		ContentValues cv = new ContentValues();
        cv.put("delete_flag", "1");
        cv.put("update_date", nowdate.toString());

		// Soft delete touches only active rows. Zero matched rows still counts as success below,
		// so a first plan can be added.
		int rowUpdate = db.update("loseweigt", cv, "u_id=? AND delete_flag=0", new String[]{String.valueOf(u_id)});

		Log.d(DB, "rowUpdate = " + rowUpdate);

		if(rowUpdate >= 0)
			return true;
		else
			return false;
	}
	
	private String Weight_weightIns(String u_id, String oWeight, String nWeight, String gWeight, String wModel, String dateStart,
            String dateEnd)
	{ 
		String str = "work-";
		Log.d(DB, "GG start");
		// Returns "false" only when every field is empty; any single non-empty field lets the
		// insert proceed.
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
		    
		    // insert returns -1 on failure, so only a positive row id counts as success.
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
     * count(*) always yields exactly one row, so the list holds one map with key "flag" whose
     * value is the count as a string.
     */
    public ArrayList<Map<String, String>> Weight_fetchAllWeight(String u_id) {
        
    	
    	// Must use the same yyyy/MM/dd format as Weight_weightInsHis or the exact date match finds
    	// nothing.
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
    public String Weight_weightInsHis(String u_id,String weight)
	{ 
		String str = "work-";
		// Returns "false" only when both u_id and weight are empty.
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
    public String Weight_weightInsUpd(String u_id,String weight,String date)
	{ 
		ContentValues cv = new ContentValues();
		cv.put("weight", weight);

		int rowUpdate = db.update("loseweight_history", cv, " u_id=? and date=?", new String[]{String.valueOf(u_id), String.valueOf(date)});
		String str = "";
		// "false-" means no row matched u_id and date.
		if(rowUpdate > 0) {
			str = "work-";
		}
		else{
			str = "false-";
		}
        
		return str;
    }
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
     * BETWEEN is inclusive at both ends and compares the stored date strings as text.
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
     * Returns "false" when u_id or kind is null and null for any kind other than search, edit or
     * add. For search it returns "work-0-<weight>" when no active plan exists, otherwise
     * "work-1-origin-now-target-mode-daily-start-end". Fields are split on hyphens, so no field
     * may contain one.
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
    				if(user.isEmpty()){
    					// Assumes a userprofile row exists for u_id; an empty list makes get(0)
    					// throw.
    					str = "work-" + 0 + "-" + weight.get(0).get("weight"); 	//未新增減肥計畫
                    }
                    else{
                    	str = "work-" + 1 + "-"; 	//有新增減肥計畫
	                    str+=user.get(0).get("origin_weight");	//初始
	                    // Requires at least one history row for the user, since get(0) on an empty
	                    // list throws.
	                    str+="-"+nowweight.get(0).get("weight");		//現在
	                    str+="-"+user.get(0).get("target_weight");	//目標
	                    str+="-"+user.get(0).get("mode");		//模式
	                    // Daily target is mode times 257, the rounded value of lossweight; mode 2
	                    // gives 514. mode must hold an integer string or Integer.valueOf throws.
	                    str+="-"+ (Integer.valueOf(user.get(0).get("mode"))*lossweight);	//每日目標
	                    // The date part before the space has its hyphens turned into slashes so it
	                    // does not clash with the hyphen separator of the result string.
	                    str+="-"+user.get(0).get("start_date").split(" ")[0].replace("-", "/");	//開始日期
	                    str+="-"+user.get(0).get("end_date").split(" ")[0].replace("-", "/");	//結束日期
	                    Log.d(DB, "str = " +str);
                    }
    			}
    			else if(kind.equals("edit") || kind.equals("add")){
    				// Both edit and add soft-delete the current active plan first, so only the row
    				// inserted below stays active.
    				boolean S1 = Weight_weightDel(u_id);
    				if(S1 == true){
    					Log.d(DB, "GG start");
    					// oWeight is not checked here and may be empty.
    					if(!u_id.equals("") && !nWeight.equals("") && !gWeight.equals("") && !wModel.equals("") && !dateStart.equals("") && !dateEnd.equals("")){
    						Log.d(DB, "GG end");
							// The insert result is ignored; the fetch below decides success by
							// whether an active plan now exists.
							Weight_weightIns(u_id, oWeight, nWeight, gWeight, wModel, dateStart, dateEnd);
							ArrayList<Map<String, String>> user1 = Weight_fetchAll(" u_id=? and delete_flag=0",new String[]{u_id},null);
							
							if(user1.size() > 0){	//檢查有沒有
								String S3 = "";
								ArrayList<Map<String, String>> todayweight = Weight_fetchAllWeight(u_id);
								// Keeps one history row per user per day: insert when none exists
								// for today, otherwise update today's row.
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
    	return str;
    }
}
