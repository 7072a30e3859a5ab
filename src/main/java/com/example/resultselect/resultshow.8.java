package com.example.resultselect;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads per-day results for one user. Activity is returned as a dash-separated string and sleep as
 * a JSON object string.
 */
public class resultshow {

    /**
     * Every query goes through this handle, so it must be open before any method is called.
     */
    private SQLiteDatabase db;

    /* 透過日期直接讀取該天每小時活動量 */
    public String activityHistogramByDay(String func, String u_id, String y, String m, String d) {
        // On success the result starts with "work-" followed by dash-separated values. Callers
        // compare against "nodata" for the empty case. If func matches no branch, the result is
        // just "work-".
        String ans = "work" + "-";
        // The table name is built from func, for example "resultcalorie", so func must name an
        // existing result table.
        String tablename = "result" + func;

        // Columns 2 to 25 are read in adjacent pairs, giving twelve values per row.
        String sql = "select * from " + tablename + " where u_id=?" + " and recorddate=?";
        // recorddate is matched as text in y/m/d form exactly as passed, so the padding of m and d
        // must match the stored rows.
        String[] args = new String[]{u_id, y + "/" + m + "/" + d};
        if (func.equals("calorie")) {
            Cursor cursor = db.rawQuery(sql, args);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Each value adds two neighbouring columns and uses integer division by 1000,
                    // so it is already truncated before Math.floor. For example, 1500 + 800 = 2300
                    // gives 2.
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
            // sum() always returns one row, and that row is null when nothing matches for a kind.
            // The null check is what turns a missing kind into "nodata".
            sql = "SELECT sum(total) FROM resultintensity WHERE U_ID=?" + " AND recorddate=?";
            // The four queries reuse the same args, so they differ only in kind. The values are
            // appended in kind order 0 to 3.
            String sql_lv0 = sql + " and kind=0";
            String sql_lv1 = sql + " and kind=1";
            String sql_lv2 = sql + " and kind=2";
            String sql_lv3 = sql + " and kind=3";
            Cursor cursor0 = db.rawQuery(sql_lv0, args);
            if (cursor0.getCount() > 0) {
                while (cursor0.moveToNext()) {
                    String total0 = cursor0.getString(0);
                    if (total0 == null) {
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
        // Entries are keyed "0", "1", ... in list order. Each entry carries status "work" except
        // the single "nodate" entry.
        JSONObject jsonObject2 = new JSONObject();
        String dateStart = "",dateEnd = "";

        Date date11 = new Date();
        // Parsing uses the device's default time zone, so "midnight" means local midnight. The
        // locale does not change the numeric pattern.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        try {
            date11 = df1.parse(y + "-"+m+"-"+d+" 00:00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The window runs from noon of the previous day to noon of the requested day, in seconds.
        // For a local midnight of T seconds, the bounds are T-43200 and T+43200.
        dateStart += Long.toString(date11.getTime() / 1000 - (12*60*60));
        dateEnd += Long.toString(date11.getTime() / 1000 + (12*60*60));

        if(func.equals("mng")){
            ArrayList<resultsleepmng> multi_sleep_info_list = ResultSleepMng_getResultSleepMngInfoListForMultiSleep(u_id,dateStart,dateEnd);
            if(multi_sleep_info_list==null){
                JSONObject jsonObject = new JSONObject();
                try {
                    // A null list is reported as a single entry under key "0" with status
                    // "nodate". No other fields are set on that entry.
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

                    // The stored times are Unix seconds held in an int, so they are widened to
                    // long before multiplying by 1000; otherwise the millisecond value would
                    // overflow int.
                    Date time1 = new Date((long)onbedtime*1000);
                    Calendar t1 = Calendar.getInstance();
                    t1.setTime(time1);
                    // Calendar.MONTH counts from 0, hence the +1. Fields are not zero-padded, so
                    // 07:04:09 renders as "7:4:9".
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
                        // recorddate is emitted with dashes in place of slashes.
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
                    // The record date is converted from dashes to slashes and passed as both
                    // bounds, so only that single date and this ordernum are requested. Only row 0
                    // of the result is read.
                    int[][] result_effi_info = ResultSleepEffi_fetchAll(u_id,multi_sleep_info_list.get(i).recorddate.replace("-","/"),multi_sleep_info_list.get(i).recorddate.replace("-","/"),multi_sleep_info_list.get(i).ordernum);
                    try {
                        jsonObject.put("status","work");
                        jsonObject.put("ordernum",multi_sleep_info_list.get(i).ordernum);
                        if(result_effi_info==null){
                            jsonObject.put("score","null");
                            jsonObject.put("sleeplatency","null");
                            jsonObject.put("wakeupdelay","null");
                            // A missing efficiency row gets the same message as the below-30 band.
                            jsonObject.put("sleepefficiency_msg","\ufffdC");
                            jsonObject.put("sleepefficiency","null");
                        }
                        else{
                            jsonObject.put("score",result_effi_info[0][3]);
                            jsonObject.put("sleeplatency",result_effi_info[0][4]);
                            jsonObject.put("wakeupdelay",result_effi_info[0][5]);
                            // The message is chosen from column 6 with the bands below 30, 30 to
                            // 60 inclusive, and above 60. The reported sleepefficiency comes from
                            // column 7.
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
                        // Despite its key, this value is the on-bed date, and the next field is
                        // the on-bed hour:minute. Neither is zero-padded.
                        jsonObject.put("sleeptime",t1.get(Calendar.YEAR)+"-"+Integer.toString(t1.get(Calendar.MONTH)+1)+"-"+t1.get(Calendar.DATE));
                        jsonObject.put("onbedtime",t1.get(Calendar.HOUR_OF_DAY)+":"+t1.get(Calendar.MINUTE));
                        // sleeptotaltime is treated as minutes and split into hours:minutes
                        // without padding. For example, 455 gives "7:35" and 425 gives "7:5".
                        jsonObject.put("sleeptotaltime",(int)Math.floor((multi_sleep_info_list.get(i).sleeptotaltime)/60.0)+":"+(int)Math.floor((multi_sleep_info_list.get(i).sleeptotaltime)%60.0));
                        // Without an efficiency row, latency and efficiency are sent as the string
                        // "null" rather than a JSON null.
                        if(result_effi_info==null){
                            jsonObject.put("sleeplatency","null");
                            jsonObject.put("sleepefficiency","null");
                        }
                        else{
                            jsonObject.put("sleeplatency",result_effi_info[0][4]);
                            jsonObject.put("sleepefficiency",result_effi_info[0][7]);
                        }
                        // changetimes and pose are fixed constants in every entry.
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

}
