package com.example.resultselect;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class resultshow
{
    private SQLiteDatabase db;


    //weekly total_intensity_day + min
    public String ResultIntensity_intensityWeek(String u_id, String y, String m, String d) {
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

        if (kind_0_total_by_avg == null || kind_1_total_by_avg == null || kind_23_total_by_avg == null)
        {
            ans = "nodata";
        } else {
            double total_by_avg = 0, total_by_hours = 0, total_by_minutes = 0;
            total_by_avg = Double.valueOf(kind_0_total_by_avg) + Double.valueOf(kind_1_total_by_avg) + Double.valueOf(kind_23_total_by_avg);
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
        int total = ResultIntensitiy_getTotal(u_id, dateStart, date, -1);
        int totalThisKind = ResultIntensitiy_getTotal(u_id, dateStart, date, Integer.valueOf(kind));
        String result;
        if (total == -1)
            result = "---";
        else if (total == 0)
            result = Integer.toString(0);
        else
            result = Integer.toString(Math.max(totalThisKind, 0) * 100 / total);
        return result;
    }

    //get one user averagecalorie by days
    private String ResultCalorie_getAverageCalorie(String u_id, String dateStart,String date)
    {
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

}
